/*
 * Favourites page built on FavouritesAllFragment that shows the parent FavouritesFragment's own
 * favourites under its own header layout. It registers its delete-confirm dialog id before the
 * base class builds the view.
 */
package uy.com.selriLor.android.MYHYV.fragments.favourites;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.classes.model.nearby.Person;

public class FavouritesThronistsAllFragent extends FavouritesAllFragment {

    public static FavouritesThronistsAllFragent newInstance() {
        return new FavouritesThronistsAllFragent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setSpecificIds(R.id.dialog_thronist_delete_confirm);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    
    @Override
    protected List<Person> getFavourites() {
        // Assumes the parent fragment is a FavouritesFragment; the list comes from the favourites
        // object that parent holds.
        FavouritesFragment favourites = (FavouritesFragment) getParentFragment();
        return favourites.getFavourites().getMyFavourites();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.favourites_header_tronistas;
    }

}
