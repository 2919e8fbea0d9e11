/*
 * Holds two Person lists, each set and read on its own; a list is null until its setter is called
 * and is stored by reference.
 */
package uy.com.selriLor.android.MYHYV.classes.model.favourites;

import java.util.List;

import uy.com.selriLor.android.MYHYV.classes.model.nearby.Person;

public class Favourites {

    private List<Person> myFavourites;
    private List<Person> othersFavourites;

    public List<Person> getMyFavourites() {
        return myFavourites;
    }

    public void setMyFavourites(List<Person> myFavourites) {
        this.myFavourites = myFavourites;
    }

    public List<Person> getOthersFavourites() {
        return othersFavourites;
    }

    public void setOthersFavourites(List<Person> othersFavourites) {
        this.othersFavourites = othersFavourites;
    }

}
