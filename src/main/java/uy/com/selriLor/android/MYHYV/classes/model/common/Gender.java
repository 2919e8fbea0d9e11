/*
 * Two genders that convert to and from the one-letter codes "f" and "m".
 */
package uy.com.selriLor.android.MYHYV.classes.model.common;

public enum Gender {
    FEMALE,
    MALE;

    /**
     * Matches the input against "m" and "f" ignoring case; any other string gives null, and a null
     * argument throws NullPointerException.
     */
    public static Gender fromString(String genderAsString) {
        Gender gender = null;
        if (genderAsString.equalsIgnoreCase(Gender.MALE.toString())) {
            gender = Gender.MALE;
        } else if (genderAsString.equalsIgnoreCase(Gender.FEMALE.toString())) {
            gender = Gender.FEMALE;
        }
        return gender;
    }

    @Override
    public String toString() {
        String genderValue = null;
        if (this.equals(FEMALE)) {
            genderValue = "f";
        } else if (this.equals(MALE)) {
            genderValue = "m";
        }
        return genderValue;
    }

}
