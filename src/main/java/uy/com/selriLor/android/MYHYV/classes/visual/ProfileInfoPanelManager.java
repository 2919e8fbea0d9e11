/*
 * Drives a profile panel that slides up over a row of bottom buttons and slides back down, and
 * tracks which child fragment of the profile screen is active. initialize must run first: it binds
 * the panel, the button row and both animations to the given layout. resolveAction and
 * handleProfileInAnimation set the active tag, and handleProfileOutAnimation plays the slide-down.
 * When the slide-down ends, the buttons come back and the fragment under the active tag is removed
 * from the profile fragment's child manager.
 */
package uy.com.selriLor.android.MYHYV.classes.visual;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.fragments.profile.ProfileMainFragment;

public class ProfileInfoPanelManager {
    /**
     * Looked up again on every initialize call, so it always belongs to the most recent layout
     * passed in.
     */
    private View profilePanel;
    /**
     * Also serves as the marker initialize compares against to tell whether a new layout arrived.
     */
    private View profileButtonsDown;
    private ProfileMainFragment profileMainFragment;
    private Context context;
    private Animation slideUp;
    private Animation slideDown;
    /**
     * Set when a section is opened and used at the end of the slide-down to find the fragment to
     * remove; it is not cleared afterwards.
     */
    private String activeFragmentTag;
    private boolean initialized = false;

    /**
     * Call this before any other method: until it runs, profilePanel and both animations are null
     * and every other call would throw.
     */
    public void initialize(Context context, View mainLayout, ProfileMainFragment profileMainFragment) {
        this.context = context;
        this.profileMainFragment = profileMainFragment;
        profilePanel = mainLayout.findViewById(R.id.profile_fragment_button_container);
        // Animations, their listeners, the bottom buttons and the starting state are set up on the
        // first call and again for each new layout. Later calls with the same layout still replace
        // context, fragment and panel, and the listeners read those fields, so they act on the
        // latest ones.
        if (!initialized || mainLayout.findViewById(R.id.profile_button_container) != profileButtonsDown) {
            initialized = true;
            loadAnimations(mainLayout);
        }
    }

    /**
     * Toggles a section. If fragmentTag is the same object as the active tag, the panel slides
     * out; otherwise the tag becomes active and the matching show method runs. An unknown tag is
     * stored but shows nothing, and a null tag throws at equals unless the active tag is also
     * null.
     */
    public void resolveAction(String fragmentTag) {
        if (activeFragmentTag == fragmentTag) {
            handleProfileOutAnimation();
        } else {
            activeFragmentTag = fragmentTag;
            if (fragmentTag.equals("PROFILE_INFO")) {
                profileMainFragment.showProfilePanel();
            } else if (fragmentTag.equals("PROFILE_PHOTOS")) {
                profileMainFragment.showPhotosPanel();
            } else if (fragmentTag.equals("PROFILE_TICKET")) {
                profileMainFragment.showTicketPanel();
            }
        }
    }

    /**
     * The slide-up listener hides the bottom buttons as the animation starts, so panel and buttons
     * are never both shown.
     */
    public void handleProfileInAnimation(String fragmentTag) {
        activeFragmentTag = fragmentTag;
        profilePanel.setFocusableInTouchMode(false);

        profilePanel.setVisibility(View.VISIBLE);
        profilePanel.startAnimation(slideUp);
    }

    /**
     * Only starts the animation; hiding the panel and removing the fragment both happen in the
     * slide-down listener when it ends.
     */
    public void handleProfileOutAnimation() {
        profilePanel.startAnimation(slideDown);
    }

    public String getActiveFragmentTag() {
        return activeFragmentTag;
    }

    private void loadAnimations(View mainLayout) {
        // Starting state for a fresh layout: panel hidden, bottom buttons shown.
        profilePanel.setVisibility(View.GONE);

        profileButtonsDown = mainLayout.findViewById(R.id.profile_button_container);
        profileButtonsDown.setVisibility(View.VISIBLE);

        // Needs the context that initialize stores before it calls this method.
        slideUp = AnimationUtils.loadAnimation(context,
                R.anim.profile_panel_slide_up);
        slideUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                profilePanel.setVisibility(View.VISIBLE);
                profileButtonsDown.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        slideDown = AnimationUtils.loadAnimation(context, R.anim.profile_panel_slide_down);
        slideDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Reverses the slide-up state so the bottom buttons are usable again.
                profilePanel.setVisibility(View.GONE);
                profileButtonsDown.setVisibility(View.VISIBLE);

                if (activeFragmentTag != null) {
                    // The lookup can return null when no fragment was added under that tag, and
                    // then no transaction is made.
                    Fragment currFragment = profileMainFragment.getChildFragmentManager().findFragmentByTag(activeFragmentTag);
                    if (currFragment != null) {
                        FragmentTransaction transaction = profileMainFragment.getChildFragmentManager().beginTransaction();
                        // Detach and remove go in one transaction, so the fragment leaves the
                        // child manager in a single commit.
                        transaction.detach(currFragment);
                        transaction.remove(currFragment);
                        transaction.commit();
                    }
                }
            }

        });
    }
}
