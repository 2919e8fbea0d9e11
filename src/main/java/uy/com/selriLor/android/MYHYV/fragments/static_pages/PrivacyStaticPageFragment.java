/*
 * Shows the privacy policy page by supplying the relative path the inherited loader fetches and
 * the localized title written into the action bar.
 */
package uy.com.selriLor.android.MYHYV.fragments.static_pages;

import uy.com.selriLor.android.MYHYV.R;

public class PrivacyStaticPageFragment extends ProfileInfoStaticPageFragment {

    public static PrivacyStaticPageFragment newInstance() {
        return new PrivacyStaticPageFragment();
    }

    @Override
    protected String getUrlToLoad() {
        return "/es/privacy";
    }

    @Override
    protected String getTitle() {
        // Resolves the title through the host activity, so it can only run while the fragment is
        // attached.
        return this.getActivity()
                .getResources()
                .getString(R.string.privacy_policy_myh_complete);
    }
}
