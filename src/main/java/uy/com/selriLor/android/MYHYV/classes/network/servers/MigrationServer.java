/*
 * Supplies a HyMServer with a constant migration API host and empty relative path and controller;
 * its frontendHost returns the same frontend endpoint as DevelopmentServer.
 */
package uy.com.selriLor.android.MYHYV.classes.network.servers;

import uy.com.selriLor.android.MYHYV.classes.network.HyMServer;

public class MigrationServer implements HyMServer {
    @Override
    public String host() {
        return "http://migration-api.example";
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
