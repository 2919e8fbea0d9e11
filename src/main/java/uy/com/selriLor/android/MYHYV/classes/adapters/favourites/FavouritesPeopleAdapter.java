/*
 * Splits the items into a Pretenders section followed by a Tronists section and shows a header
 * only for each section that is not empty. The second count is derived from getCount, so
 * setFirstSectionsNumberOfItems must be called after the items are added. Each header view is
 * inflated fresh and reveals its VerTodo group only when the matching flag from
 * setShowVerTodoLabels is set, and the delete icon then depends only on editable mode.
 */
package uy.com.selriLor.android.MYHYV.classes.adapters.favourites;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.classes.adapters.PeopleAdapter;

public class FavouritesPeopleAdapter extends PeopleAdapter {

    private int numberItemsSection1;
    private int numberItemsSection2;
    private boolean showVerTodoLabelPretenders;
    private boolean showVerTodoLabelTronists;

    public FavouritesPeopleAdapter(Context context, float adapterWidth, boolean isEditingEnable) {
        super(context, adapterWidth, isEditingEnable);
    }

    public void setFirstSectionsNumberOfItems(int numberItemsSection1) {
        this.numberItemsSection1 = numberItemsSection1;
        // For example, with 8 items and an argument of 5, the second section gets 3; adding items
        // later leaves this value stale until the method is called again.
        this.numberItemsSection2 = this.getCount() - numberItemsSection1;
    }

    public void setShowVerTodoLabels(boolean verTodoLabelPretenders, boolean verTodoLabelTronists) {
        showVerTodoLabelPretenders = verTodoLabelPretenders;
        showVerTodoLabelTronists = verTodoLabelTronists;
    }

    @Override
    public int getCountForHeader(int header) {

        int toReturn = 0;

        switch (header) {

            case 0:
                if (numberItemsSection1 != 0) {
                    toReturn = numberItemsSection1;
                } else {
                    toReturn = numberItemsSection2;
                }
                break;

            default:
                toReturn = numberItemsSection2;
                break;
        }

        return toReturn;
    }

    @Override
    public int getNumHeaders() {

        int toReturn = 0;

        if (numberItemsSection1 == 0 && numberItemsSection2 == 0) {
            toReturn = 0;
        } else {

            if (numberItemsSection1 != 0 && numberItemsSection2 == 0) {
                toReturn = 1;
            } else {
                if (numberItemsSection1 == 0 && numberItemsSection2 != 0) {
                    toReturn = 1;
                } else {
                    toReturn = 2;
                }
            }
        }

        return toReturn;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (((Activity) getContext()).getLayoutInflater());

        if (getNumHeaders() == 1) {

            if (numberItemsSection1 != 0) {
                return getPretendersView(inflater, parent);
            } else {
                return getTronistsView(inflater, parent);
            }
        } else {

            if (position == 0) {
                return getPretendersView(inflater, parent);
            } else {
                return getTronistsView(inflater, parent);
            }
        }
    }

    @Override
    protected boolean isCellEditingEnabled(int position, View convertView, ViewGroup parent) {
        // Grid positions are non-negative, so for those positions only editableMode decides
        // whether the delete icon shows.
        return position >= 0;
    }

    private boolean showVerTodoLabelPretenders() {
        return showVerTodoLabelPretenders;
    }

    private boolean showVerTodoLabelTronists() {
        return showVerTodoLabelTronists;
    }

    private View getPretendersView(LayoutInflater inflater, ViewGroup parent) {

        View v = inflater.inflate(R.layout.favourites_header_pretendientes, parent, false);

        // The group is only ever made visible here; otherwise it keeps whatever visibility the
        // freshly inflated layout gives it.
        if (this.showVerTodoLabelPretenders()) {

            LinearLayout verTodoGroup = (LinearLayout) v.findViewById(R.id.favourites_see_all_pretenders_group);
            verTodoGroup.setVisibility(View.VISIBLE);
        }

        return v;
    }

    private View getTronistsView(LayoutInflater inflater, ViewGroup parent) {

        View v = inflater.inflate(R.layout.favourites_header_tronistas, parent, false);

        // Mirrors the Pretenders header but reads the Tronists flag and its own group id.
        if (this.showVerTodoLabelTronists()) {

            LinearLayout verTodoGroup = (LinearLayout) v.findViewById(R.id.favourites_see_all_tronists_group);
            verTodoGroup.setVisibility(View.VISIBLE);
        }

        return v;
    }
}
