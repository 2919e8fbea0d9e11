/*
 * Supplies a HyMServer with constant production API and frontend hosts; relativePath and
 * controller return empty strings, and nothing in the class varies at runtime.
 */
package uy.com.selriLor.android.MYHYV.classes.network.servers;

import uy.com.selriLor.android.MYHYV.classes.network.HyMServer;

public class ProductionServer implements HyMServer {
    @Override
    public String host() {
        return "https://prod-api.example";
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
        return "http://prod-frontend.example";
    }
}
