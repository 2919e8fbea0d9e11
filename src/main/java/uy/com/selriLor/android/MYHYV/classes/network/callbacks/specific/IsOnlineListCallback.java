/*
 * Receives online flags in one call, as a map from String keys to Boolean values.
 */
package uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific;

import java.util.Map;

import uy.com.selriLor.android.MYHYV.classes.network.callbacks.RequestResponseCallback;

public interface IsOnlineListCallback extends RequestResponseCallback {

    void onIsOnlineRetrieved(Map<String, Boolean> isOnlineUser);

}
