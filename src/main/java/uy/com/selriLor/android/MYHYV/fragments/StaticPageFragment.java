/*
 * Abstract fragment that shows a server-hosted static page in a WebView. onCreateView inflates the
 * layout. On each onStart the subclass sets up its action bar buttons, and then a URI built by
 * FrontendStaticPagesUriBuilder from the connector's server and the subclass's path is loaded.
 */
package uy.com.selriLor.android.MYHYV.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.actionbarsherlock.app.SherlockFragment;
import com.zaldarex.utils.network.url_addresses.UriBuilder;

import java.net.URI;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.classes.network.ConnectorFactory;

public abstract class StaticPageFragment extends SherlockFragment {
    public static final String STATIC_INFO_TAG = "STATIC_INFO_TAG";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.static_page, container, false);
    }

    /**
     * Both steps run before super.onStart; getView() is non-null here because onCreateView has
     * already returned the inflated layout.
     */
    @Override
    public void onStart() {
        initializeActionBarButtons();
        initializeWebView();
        super.onStart();
    }

    public void initializeWebView() {

        WebView staticPageWebView = (WebView) getView().findViewById(R.id.static_page_webview);

        UriBuilder uriBuilder = new FrontendStaticPagesUriBuilder();

        URI urlToLoad = uriBuilder.getUri(new ConnectorFactory().getServer(), getUrlToLoad());

        // The builder returns null for an invalid URI, and in that case the WebView is left
        // without a page.
        if (urlToLoad != null) {
            staticPageWebView.loadUrl(urlToLoad.toString());
        }
    }

    protected abstract void initializeActionBarButtons();
    protected abstract String getUrlToLoad();
}
