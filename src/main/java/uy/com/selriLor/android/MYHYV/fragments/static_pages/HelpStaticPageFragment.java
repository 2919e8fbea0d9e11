/*
 * Shows the help page by giving the inherited static page loader its relative path and giving the
 * profile-info base the localized action bar title.
 */
package uy.com.selriLor.android.MYHYV.fragments.static_pages;

import uy.com.selriLor.android.MYHYV.R;

public class HelpStaticPageFragment extends ProfileInfoStaticPageFragment {

    public static HelpStaticPageFragment newInstance() {
        return new HelpStaticPageFragment();
    }

    @Override
    protected String getUrlToLoad() {
        return "/es/help";
    }

    @Override
    protected String getTitle() {
        // Needs the fragment attached, because getActivity returns null outside attach and detach.
        return this.getActivity()
                .getResources()
                .getString(R.string.help_myh_complete);
    }
}
