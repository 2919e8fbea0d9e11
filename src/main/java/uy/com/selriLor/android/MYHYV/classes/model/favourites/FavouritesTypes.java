/*
 * Favourite types, each tied to the lower-case string it converts to and from.
 */
package uy.com.selriLor.android.MYHYV.classes.model.favourites;

public enum FavouritesTypes {
    NONE("none"),
    THRONIST("thronist"),
    PRETENDER("pretender");

    private String favouriteTypeString;

    FavouritesTypes(String favouriteTypeString) {
        this.favouriteTypeString = favouriteTypeString;
    }

    @Override
    public String toString() {
        return favouriteTypeString;
    }

    /**
     * Matches case-sensitively against "none", "thronist" and "pretender", so "Thronist" gives
     * NONE; unknown strings give NONE instead of null, and a null argument throws
     * NullPointerException.
     */
    public static FavouritesTypes fromString(String typeAsString) {
        FavouritesTypes type = NONE;
        for (FavouritesTypes value : FavouritesTypes.values()) {
            if (typeAsString.equals(value.toString())) {
                type = value;
                break;
            }
        }
        return type;
    }

}
