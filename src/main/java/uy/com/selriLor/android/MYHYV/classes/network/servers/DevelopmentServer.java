/*
 * Supplies a HyMServer whose four methods return constants: host and frontendHost give the
 * development API and frontend endpoints, while relativePath and controller return empty strings.
 */
package uy.com.selriLor.android.MYHYV.classes.network.servers;

import uy.com.selriLor.android.MYHYV.classes.network.HyMServer;

public class DevelopmentServer implements HyMServer {
    @Override
    public String host() {
        return "http://alpha-api.example/api_dev.php";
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
        return "http://alpha-frontend.example/frontend_dev.php";
    }
}
