/*
 * Builds static-page URIs from an HyMServer's frontend host and returns null when the joined
 * string is not a valid URI.
 */
package uy.com.selriLor.android.MYHYV.fragments;

import com.zaldarex.utils.network.url_addresses.Server;
import com.zaldarex.utils.network.url_addresses.UriBuilder;

import java.net.URI;
import java.net.URISyntaxException;

import uy.com.selriLor.android.MYHYV.classes.network.HyMServer;

class FrontendStaticPagesUriBuilder extends UriBuilder {
    @Override
    public URI getUri(Server server, String path) {
        // The parts are joined without separators: frontendHost H, relativePath /r/, controller c/
        // and path p give H/r/c/p. A Server that is not an HyMServer throws ClassCastException.
        String hostPath = ((HyMServer) server).frontendHost() + server.relativePath() + server.controller() + path;

        URI uri = null;
        try {
            uri = new URI(hostPath);
        } catch (URISyntaxException e) {
            // nothing to do
        }
        return uri;
    }
}
