/*
 * Supplies a HyMServer that points both the API host and the frontend host at one fixed IP address
 * on two different ports; relativePath and controller return empty strings.
 */
package uy.com.selriLor.android.MYHYV.classes.network.servers;

import uy.com.selriLor.android.MYHYV.classes.network.HyMServer;

public class TCPMonitorServer implements HyMServer {
    @Override
    public String host() {
        return "http://192.168.1.50:8070/api_dev.php";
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
        return "http://192.168.1.50:8090/frontend_dev.php";
    }
}
