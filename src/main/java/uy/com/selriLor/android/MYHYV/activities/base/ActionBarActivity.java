/*
 * Base activity that installs a custom action bar layout and fills its title text view from
 * getActionBarTitle. It also ties lifecycle callbacks to crash checking, the application-state
 * record and two analytics trackers. onCreate configures the bar before the framework's onCreate
 * runs. onResume and onPause start and stop measurement and the resumed-activity record, and
 * onStart and onStop open and close the analytics session.
 */
package uy.com.selriLor.android.MYHYV.activities.base;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.google.analytics.tracking.android.EasyTracker;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.classes.hokeyapps.HokeyAppsReportHelper;
import uy.com.selriLor.android.MYHYV.classes.omniture.TrackingHelper;
import uy.com.selriLor.android.MYHYV.classes.utils.ApplicationState;

public abstract class ActionBarActivity extends SherlockFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so getActionBarTitle is called before any subclass code that
        // follows its own super.onCreate call; implementations must not depend on state set there.
        initializeActionBar();
        super.onCreate(savedInstanceState);

        TrackingHelper.configureAppMeasurement(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home item is consumed here with no navigation, so subclasses that react to it must
        // do so before calling super.
        if (item.getItemId() == android.R.id.home) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void initializeActionBar() {

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {

            // setDisplayOptions replaces every option flag, so with only DISPLAY_SHOW_CUSTOM the
            // standard title and home icon are hidden and the title comes from the custom layout.
            final int actionBarOptions = ActionBar.DISPLAY_SHOW_CUSTOM;

            getSupportActionBar().setCustomView(R.layout.action_bar_title_layout);

            String actionBarTitle = getActionBarTitle();

            setTitle(actionBarTitle);

            actionBar.setDisplayOptions(actionBarOptions);

        }
    }

    /**
     * A String overload that writes into the custom layout's title view; it does nothing if the
     * bar, the custom view or the text view is absent.
     */
    protected void setTitle(String actionBarTitle) {

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null && actionBar.getCustomView() != null) {
            TextView titleTextView = (TextView) actionBar.getCustomView().findViewById(R.id.action_bar_title_text_view);

            if (titleTextView != null) {
                titleTextView.setText(actionBarTitle);
            }
        }
    }

    /**
     * TextView.setTextSize treats the value as scaled pixels; the call is skipped when the custom
     * title view is missing.
     */
    protected void setTitleTextSize(int textSize) {

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null && actionBar.getCustomView() != null) {
            TextView titleTextView = (TextView) actionBar.getCustomView().findViewById(R.id.action_bar_title_text_view);

            if (titleTextView != null) {
                titleTextView.setTextSize(textSize);
            }
        }
    }


    protected abstract String getActionBarTitle();


    protected abstract Intent getUpButtonIntent();


    @Override
    protected void onResume() {
        super.onResume();
        // The crash check, the resumed-activity record and the measurement start run after the
        // framework's onResume; onPause undoes the last two in the same order.
        HokeyAppsReportHelper.checkForCrashes(this);
        ApplicationState.activityResumed(this);
        TrackingHelper.startActivity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        ApplicationState.activityPaused(this);
        TrackingHelper.stopActivity();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The analytics session is bound to start and stop rather than to resume and pause.
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }
}
