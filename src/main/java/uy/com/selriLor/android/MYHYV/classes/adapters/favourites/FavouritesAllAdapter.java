/*
 * Shows all items under one header whose layout is passed to the constructor, and lets every cell
 * show the delete icon whenever editable mode is on.
 */
package uy.com.selriLor.android.MYHYV.classes.adapters.favourites;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import uy.com.selriLor.android.MYHYV.classes.adapters.PeopleAdapter;

public class FavouritesAllAdapter extends PeopleAdapter {

    /**
     * Layout resource inflated anew for the single header on each call to getHeaderView.
     */
    private int layout;

    public FavouritesAllAdapter(Context context, float adapterWidth, boolean isEditingEnable, int layout) {
        super(context, adapterWidth, isEditingEnable);
        this.layout = layout;
    }


    @Override
    public int getCountForHeader(int position) {
        // The single header spans every item, so its count is the whole list.
        return this.getCount();
    }

    @Override
    public int getNumHeaders() {
        return 1;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (((Activity) getContext()).getLayoutInflater());
        return inflater.inflate(this.layout, parent, false);
    }

    @Override
    protected boolean isCellEditingEnabled(int position, View convertView, ViewGroup parent) {
        return true;
    }
}
