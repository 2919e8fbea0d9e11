/*
 * Sectioned adapter over PeopleAdapter's rows that puts every blocked person in one section with a
 * blocked_header view.
 */
package uy.com.selriLor.android.MYHYV.classes.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import uy.com.selriLor.android.MYHYV.R;

/**
 * Blocked people in one section under a single header. Every cell may show delete, so editable
 * mode alone decides.
 */
public class BlockedPeopleAdapter extends PeopleAdapter {

    public BlockedPeopleAdapter(Context context, float adapterWidth, boolean isEditingEnable) {
        super(context, adapterWidth, isEditingEnable);
    }

    @Override
    protected boolean isCellEditingEnabled(int position, View convertView, ViewGroup parent) {
        return true;
    }

    @Override
    public int getCountForHeader(int header) {
        // The one section owns every row, so any header index gets the full count.
        return getCount();
    }

    /**
     * No header when nobody is blocked.
     */
    @Override
    public int getNumHeaders() {
        return getCount() > 0 ? 1 : 0;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // A new header is inflated on every call and convertView is not used; the context must be
        // an Activity, or the cast throws ClassCastException.
        return ((Activity) getContext()).getLayoutInflater().inflate(R.layout.blocked_header, parent, false);
    }
}
