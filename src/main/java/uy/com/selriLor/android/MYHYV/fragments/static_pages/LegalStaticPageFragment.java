/*
 * Shows the legal page straight on StaticPageFragment, not the profile-info base, so it sets its
 * own action bar title and hides the info button itself. On destroy it asks the host activity to
 * rebuild its own action bar buttons.
 */
package uy.com.selriLor.android.MYHYV.fragments.static_pages;

import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.activities.base.AuthActivity;
import uy.com.selriLor.android.MYHYV.fragments.StaticPageFragment;

public class LegalStaticPageFragment extends StaticPageFragment {

    public static LegalStaticPageFragment newInstance() {
        return new LegalStaticPageFragment();
    }


    @Override
    protected String getUrlToLoad() {
        return "/es/legal";
    }

    @Override
    protected void initializeActionBarButtons() {
        ActionBar actionBar = this.getSherlockActivity().getSupportActionBar();
        // Both checks are needed, because without a custom view there is no title label or info
        // button to look up.
        if (actionBar != null && actionBar.getCustomView() != null) {
            TextView lblTitle = (TextView) actionBar.getCustomView().findViewById(R.id.action_bar_title_text_view);
            lblTitle.setText(R.string.legal_info_myh_complete);
            actionBar.getCustomView().findViewById(R.id.action_bar_info_button).setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Restores the host's action bar before teardown. The cast throws ClassCastException
        // unless the host is an AuthActivity.
        if (this.getActivity() != null) ((AuthActivity) this.getActivity()).initializeActionBarButtons();
        super.onDestroy();
    }
}
