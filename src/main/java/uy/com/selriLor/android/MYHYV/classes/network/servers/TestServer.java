/*
 * Supplies a HyMServer with constant test API and frontend hosts; relativePath and controller
 * return empty strings, as in the other server classes here.
 */
package uy.com.selriLor.android.MYHYV.classes.network.servers;

import uy.com.selriLor.android.MYHYV.classes.network.HyMServer;

public class TestServer implements HyMServer {
    @Override
    public String host() {
        return "http://test-api.example";
    }

    @Override
    public String relativePath() {
        return "";
    }

    @Override
    public String controller() {
        return "";
    }

    @Override
    public String frontendHost() {
        return "http://test-frontend.example";
    }
}
