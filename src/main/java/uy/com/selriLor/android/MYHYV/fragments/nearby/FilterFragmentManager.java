/*
 * Shows and hides the Filter form inside the Nearby fragment as a child fragment in the
 * frame_filtro container. It keeps the action bar buttons and the filterDisplayed flag in step
 * with the form. initFilter wires the action bar filter button to Nearby.showFilter, and it must
 * find the buttons before hideFilter can restore them.
 */
package uy.com.selriLor.android.MYHYV.fragments.nearby;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.actionbarsherlock.app.ActionBar;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.classes.visual.TextViewWithFont;

public class FilterFragmentManager {
    private Nearby nearbyFragment;
    private Filter filterFragment;

    /**
     * Set only after the add or remove transaction has run, so it matches what the child fragment
     * manager holds.
     */
    private boolean filterDisplayed;

    private View filterButton;
    private View menuButton;
    private View aceptarButton;

    private TextViewWithFont actionBarTitle;

    public FilterFragmentManager(Nearby nearbyFragment, Filter filterFragment) {
        this.nearbyFragment = nearbyFragment;
        this.filterFragment = filterFragment;
        filterDisplayed = false;
    }

    public void initFilter(ActionBar actionBar) {

        if(actionBar != null && actionBar.getCustomView() != null) {
            View actionBarCustomView = actionBar.getCustomView();
            filterButton = actionBarCustomView.findViewById(R.id.action_bar_filter_button);
            menuButton = actionBarCustomView.findViewById(R.id.action_bar_menu_button);
            aceptarButton = actionBarCustomView.findViewById(R.id.action_bar_aceptar_button);

            filterButton.setVisibility(View.VISIBLE);

            actionBarTitle = (TextViewWithFont) actionBarCustomView.findViewById(R.id.action_bar_title_text_view);

            setButtonListeners();
        }

        // If the form was left open, it is closed through Nearby, so the screen starts with the
        // form hidden.
        if(isFilterDisplayed()) nearbyFragment.hideFilter();

    }

    private void setButtonListeners() {
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nearbyFragment.showFilter();
            }
        });

    }

    public void showFilter() {
        FragmentTransaction fragmentTransaction = nearbyFragment.getChildFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.frame_filtro, filterFragment);
        fragmentTransaction.commit();
        // Runs the commit at once, so the Filter's views exist when this method returns.
        nearbyFragment.getChildFragmentManager().executePendingTransactions();
        filterDisplayed = true;
    }

    public void hideFilter() {

        FragmentTransaction fragmentTransaction = nearbyFragment.getChildFragmentManager().beginTransaction();
        fragmentTransaction.remove(filterFragment);
        fragmentTransaction.commit();
        nearbyFragment.getChildFragmentManager().executePendingTransactions();

        // Brings back the action bar state that Filter hid when it opened. The three button fields
        // must already have been set by initFilter.
        menuButton.setVisibility(View.VISIBLE);
        filterButton.setVisibility(View.VISIBLE);
        aceptarButton.setVisibility(View.GONE);
        actionBarTitle.setText(R.string.nearby_people_screen_title);
        filterDisplayed = false;

    }

    public boolean isFilterDisplayed(){
        return filterDisplayed;
    }
}
