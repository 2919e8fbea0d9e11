/*
 * Supplies the user-agent text that ConnectorFactory passes to each HttpRequestBuilder it creates.
 */
package uy.com.selriLor.android.MYHYV.classes.network;

import com.zaldarex.utils.network.connection.UserAgent;

public class HyMUserAgent implements UserAgent {
    @Override
    public String getUserAgentString() {
        return "";
    }
}
