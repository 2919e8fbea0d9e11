/*
 * Shows the contact page by supplying the relative path the inherited loader fetches and the
 * localized title written into the action bar.
 */
package uy.com.selriLor.android.MYHYV.fragments.static_pages;

import uy.com.selriLor.android.MYHYV.R;

public class ContactStaticPageFragment extends ProfileInfoStaticPageFragment {

    public static ContactStaticPageFragment newInstance() {
        return new ContactStaticPageFragment();
    }

    @Override
    protected String getUrlToLoad() {
        return "/es/contact";
    }

    @Override
    protected String getTitle() {
        // Resolves the title through the host activity, so it can only run while the fragment is
        // attached.
        return this.getActivity()
                .getResources()
                .getString(R.string.contact_myh_complete);
    }
}
