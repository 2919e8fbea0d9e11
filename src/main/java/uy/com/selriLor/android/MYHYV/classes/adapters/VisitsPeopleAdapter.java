/*
 * Splits the items into three consecutive sections and shows a header only for each section that
 * is not empty, choosing the today, this week and this month layouts. Header indexes count only
 * the non-empty sections, so getCountForHeader and getHeaderView both skip empty sections in the
 * same way. The third count is derived from getCount, so setSectionsNumberOfItems must be called
 * after the items are added. Cells here never show the delete icon.
 */
package uy.com.selriLor.android.MYHYV.classes.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import uy.com.selriLor.android.MYHYV.R;

public class VisitsPeopleAdapter extends PeopleAdapter {

    /**
     * Item counts of the three sections in list order; the third has no setter and is computed
     * from the other two.
     */
    int numberItemsSection1;
    int numberItemsSection2;
    int numberItemsSection3;

    public VisitsPeopleAdapter(Context context, float adapterWidth, boolean isEditingEnable) {
        super(context, adapterWidth, isEditingEnable);
    }

    @Override
    protected boolean isCellEditingEnabled(int position, View convertView, ViewGroup parent) {
        return false;
    }

    /**
     * For example, with 10 items and arguments 3 and 0, the third section gets 7; adding items
     * later leaves this value stale until the method is called again.
     */
    public void setSectionsNumberOfItems(int numberItemsSection1, int numberItemsSection2) {
        this.numberItemsSection1 = numberItemsSection1;
        this.numberItemsSection2 = numberItemsSection2;
        this.numberItemsSection3 = this.getCount() - numberItemsSection1 - numberItemsSection2;
    }

    @Override
    public int getCountForHeader(int header) {

        int toReturn = 0;

        switch (header) {

            case 0:
                if (numberItemsSection1 != 0) {
                    toReturn = numberItemsSection1;
                } else {
                    if (numberItemsSection2 != 0) {
                        toReturn = numberItemsSection2;
                    } else {
                        toReturn = numberItemsSection3;
                    }
                }
                break;

            case 1:
                if (numberItemsSection1 != 0) {
                    if (numberItemsSection2 != 0) {
                        toReturn = numberItemsSection2;
                    } else {
                        toReturn = numberItemsSection3;
                    }
                } else {
                    toReturn = numberItemsSection3;
                }
                break;

            default:
                // Any index of 2 or more can only refer to the third section.
                toReturn = numberItemsSection3;
                break;
        }

        return toReturn;
    }

    @Override
    public int getNumHeaders() {

        int toReturn = 0;

        if (numberItemsSection1 == 0 && numberItemsSection2 == 0 && numberItemsSection3 == 0) {
            toReturn = 0;
        } else {

            if (numberItemsSection1 != 0 && numberItemsSection2 == 0 && numberItemsSection3 == 0) {
                toReturn = 1;
            } else {
                if (numberItemsSection1 == 0 && numberItemsSection2 != 0 && numberItemsSection3 == 0) {
                    toReturn = 1;
                } else {
                    if (numberItemsSection1 == 0 && numberItemsSection2 == 0 && numberItemsSection3 != 0) {
                        toReturn = 1;
                    } else {

                        if (numberItemsSection1 != 0 && numberItemsSection2 != 0 && numberItemsSection3 == 0) {
                            toReturn = 2;
                        } else {
                            if (numberItemsSection1 != 0 && numberItemsSection2 == 0 && numberItemsSection3 != 0) {
                                toReturn = 2;
                            } else {
                                if (numberItemsSection1 == 0 && numberItemsSection2 != 0 && numberItemsSection3 != 0) {
                                    toReturn = 2;
                                } else {
                                    // Reached only when all three counts are non-zero.
                                    toReturn = 3;
                                }
                            }
                        }
                    }
                }
            }
        }

        return toReturn;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (((Activity) getContext()).getLayoutInflater());
        View rowView;

        if (this.getNumHeaders() == 1) {
            if (numberItemsSection1 != 0 && numberItemsSection2 == 0 && numberItemsSection3 == 0) {
                rowView = inflater.inflate(R.layout.visits_header_today, parent, false);
            } else if (numberItemsSection1 == 0 && numberItemsSection2 != 0 && numberItemsSection3 == 0) {
                rowView = inflater.inflate(R.layout.visits_header_this_week, parent, false);
            } else {
                rowView = inflater.inflate(R.layout.visits_header_this_month, parent, false);
            }
        } else if (this.getNumHeaders() == 2) {
            if (numberItemsSection1 != 0 && numberItemsSection2 != 0 && numberItemsSection3 == 0) {
                if (position == 0) {
                    rowView = inflater.inflate(R.layout.visits_header_today, parent, false);
                } else {
                    rowView = inflater.inflate(R.layout.visits_header_this_week, parent, false);
                }
            } else if (numberItemsSection1 != 0 && numberItemsSection2 == 0 && numberItemsSection3 != 0) {
                if (position == 0) {
                    rowView = inflater.inflate(R.layout.visits_header_today, parent, false);
                } else {
                    rowView = inflater.inflate(R.layout.visits_header_this_month, parent, false);
                }
            } else {
                if (position == 0) {
                    rowView = inflater.inflate(R.layout.visits_header_this_week, parent, false);
                } else {
                    rowView = inflater.inflate(R.layout.visits_header_this_month, parent, false);
                }
            }
        } else {
            // Covers every header count other than 1 or 2, with the layout picked directly from
            // position.
            if (position == 0) {
                rowView = inflater.inflate(R.layout.visits_header_today, parent, false);
            } else if (position == 1) {
                rowView = inflater.inflate(R.layout.visits_header_this_week, parent, false);
            } else {
                rowView = inflater.inflate(R.layout.visits_header_this_month, parent, false);
            }
        }

        return rowView;
    }
}
