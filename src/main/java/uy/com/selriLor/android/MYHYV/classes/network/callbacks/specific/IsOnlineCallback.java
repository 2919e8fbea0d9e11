/*
 * Receives one boolean online flag on success; failures use onRequestFailed.
 */
package uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific;

import uy.com.selriLor.android.MYHYV.classes.network.callbacks.RequestResponseCallback;

public interface IsOnlineCallback extends RequestResponseCallback {

    void onIsOnlineRetrieved(boolean isOnline);

}
