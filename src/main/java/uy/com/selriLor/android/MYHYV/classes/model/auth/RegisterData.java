/*
 * Carries one registration form's input, fixed by the constructor and read back only through
 * getters. It keeps both the entered and the repeated email and password side by side, along with
 * name, birth date, city, the user's gender and the set of genders sought. Nothing here compares
 * the paired fields; they are stored exactly as given.
 */
package uy.com.selriLor.android.MYHYV.classes.model.auth;

import java.util.EnumSet;

import uy.com.selriLor.android.MYHYV.classes.model.common.Gender;

public class RegisterData {

    private String email;
    private String emailCheck;
    private String password;
    private String passwordCheck;
    private String name;
    private String birthDate;
    private String city;
    private Gender gender;
    /**
     * The EnumSet reference is stored and returned as passed, so changes the caller makes to that
     * set after construction show through the getter.
     */
    private EnumSet<Gender> lookingFor;

    /**
     * Seven of the parameters are Strings in a fixed order, so swapped arguments still compile;
     * the parameter named date is the one stored as birthDate.
     */
    public RegisterData(String email, String emailCheck, String password, String passwordCheck, String name, String
            date, String city, Gender gender, EnumSet<Gender> lookingFor) {
        this.email = email;
        this.emailCheck = emailCheck;
        this.password = password;
        this.passwordCheck = passwordCheck;
        this.name = name;
        this.birthDate = date;
        this.city = city;
        this.gender = gender;
        this.lookingFor = lookingFor;
    }

    public String getEmail() {
        return email;
    }

    public String getEmailCheck() {
        return emailCheck;
    }

    public String getPassword() {
        return password;
    }

    public String getPasswordCheck() {
        return passwordCheck;
    }

    public String getName() {
        return name;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getCity() {
        return city;
    }

    public Gender getGender() {
        return gender;
    }

    public EnumSet<Gender> getLookingFor() {
        return lookingFor;
    }

}
