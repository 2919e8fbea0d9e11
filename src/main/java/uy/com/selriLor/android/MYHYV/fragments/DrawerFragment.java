/*
 * Abstract fragment for screens hosted in a DrawerActivity. Its onAttach runs the chain of host
 * checks, RequestHandlerActivity, then DialogActivity, then DrawerActivity, and throws
 * ClassCastException at the first one the activity fails. It then forwards navigation-bar
 * refreshes and drawer listeners to that activity and writes titles into the action bar's custom
 * view.
 */
package uy.com.selriLor.android.MYHYV.fragments;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.activities.base.DrawerActivity;

public abstract class DrawerFragment extends DialogManagerFragment {

    private DrawerActivity drawerActivity;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            drawerActivity = (DrawerActivity) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must be a subclass of DrawerFragment");
        }
    }

    protected void updateNavigationBar(){
        if(drawerActivity != null){
            drawerActivity.updateNavigationBar();
        }
    }

    /**
     * Changes nothing unless the action bar has a custom view containing
     * action_bar_title_text_view; call it while attached, since it reads the hosting activity.
     */
    protected void setTitle(String title) {
        ActionBar actionBar = getSherlockActivity().getSupportActionBar();

        if (actionBar != null && actionBar.getCustomView() != null) {
            TextView titleTextView = (TextView) actionBar.getCustomView().findViewById(R.id.action_bar_title_text_view);

            if (titleTextView != null) {
                titleTextView.setText(title);
            }
        }
    }

    /**
     * Unlike updateNavigationBar this has no null check, so it must only be called after onAttach.
     */
    protected void setDrawerListener(DrawerLayout.DrawerListener listener) {
        drawerActivity.getDrawer().setDrawerListener(listener);
    }
}
