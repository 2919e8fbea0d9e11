/*
 * Shows the about page by giving the inherited static page loader its relative path and giving the
 * profile-info base the localized action bar title.
 */
package uy.com.selriLor.android.MYHYV.fragments.static_pages;

import uy.com.selriLor.android.MYHYV.R;

public class AboutStaticPageFragment extends ProfileInfoStaticPageFragment {

    public static AboutStaticPageFragment newInstance() {
        return new AboutStaticPageFragment();
    }

    @Override
    protected String getUrlToLoad() {
        return "/es/about";
    }

    @Override
    protected String getTitle() {
        // Needs the fragment attached, because getActivity returns null before attach and after
        // detach.
        return this.getActivity()
                .getResources()
                .getString(R.string.about_myh_complete);
    }
}
