/*
 * Base for static pages opened from profile editing. Subclasses give a URL path and a title, and
 * this class writes the title into the action bar's custom view and hides the save button. It is
 * the profile back handler, so a back press removes it with a slide animation and reports the
 * press as handled. When stopped, it clears the back handler on the EditProfileInfo fragment held
 * in content_frame.
 */
package uy.com.selriLor.android.MYHYV.fragments.static_pages;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.fragments.StaticPageFragment;
import uy.com.selriLor.android.MYHYV.fragments.profile.base.ProfileOnBackHandler;
import uy.com.selriLor.android.MYHYV.fragments.profile.edit.EditProfileInfo;

public abstract class ProfileInfoStaticPageFragment extends StaticPageFragment
        implements ProfileOnBackHandler {

    /**
     * Called from initializeActionBarButtons, so subclasses must be able to resolve it while
     * attached.
     */
    protected abstract String getTitle();

    @Override
    protected void initializeActionBarButtons() {
        ActionBar actionBar = this.getSherlockActivity().getSupportActionBar();
        if (actionBar != null && actionBar.getCustomView() != null) {
            TextView lblTitle = (TextView) actionBar.getCustomView().findViewById(R.id.action_bar_title_text_view);
            lblTitle.setText(getTitle());
            actionBar.getCustomView().findViewById(R.id.action_bar_save_button).setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        // Casts whatever fragment occupies content_frame to EditProfileInfo.
        EditProfileInfo profileInfo = (EditProfileInfo) this.getFragmentManager().findFragmentById(R.id.content_frame);
        profileInfo.setProfileOnBackHandler(null);
        super.onStop();
    }

    @Override
    public boolean onBackPressed() {
        closeFragment();
        // Returns true after closing, which marks the back press as consumed, unlike
        // UploadInfoLikesFragment, which returns false.
        return true;
    }

    public void closeFragment() {
        FragmentTransaction fragmentTransaction = this.getFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fragment_transition_slide_left_enter, R.anim.fragment_transition_slide_right_exit, R.anim.fragment_transition_slide_left_enter, R.anim.fragment_transition_slide_right_exit);
        // The removal is not added to the back stack, so nothing restores this page afterwards.
        fragmentTransaction.remove(this);
        fragmentTransaction.commit();
    }
}
