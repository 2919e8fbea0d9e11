/*
 * Full-list child screen for others' favourites, read from the parent FavouritesFragment, which
 * uses the pretender delete confirmation in edit mode and passes its own header layout id to the
 * adapter.
 */
package uy.com.selriLor.android.MYHYV.fragments.favourites;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.classes.model.nearby.Person;

public class FavouritesPretendersAllFragment extends FavouritesAllFragment{

    public static FavouritesPretendersAllFragment newInstance(){
        return new FavouritesPretendersAllFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the superclass builds the grid, so that edit-mode taps open the
        // pretender dialog.
        setSpecificIds(R.id.dialog_pretender_delete_confirm);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected ArrayList<Person> getFavourites() {
        FavouritesFragment favourites = (FavouritesFragment)getParentFragment();
        // Reads the parent's current Favourites on every call, so after the parent's data is
        // replaced, the next populateGridView shows the new list.
        return (ArrayList)favourites.getFavourites().getOthersFavourites();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.favourites_header_pretendientes;
    }
}
