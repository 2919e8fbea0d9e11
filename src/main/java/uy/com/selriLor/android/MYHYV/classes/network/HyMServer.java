/*
 * Extends the library Server with a second host, frontendHost, which ConnectorFactory overrides
 * together with host.
 */
package uy.com.selriLor.android.MYHYV.classes.network;

import com.zaldarex.utils.network.url_addresses.Server;

public interface HyMServer extends Server {

    String frontendHost();

}
