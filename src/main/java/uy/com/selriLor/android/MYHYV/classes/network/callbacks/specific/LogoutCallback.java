/*
 * Signals, with no data, that a logout succeeded; failures use onRequestFailed.
 */
package uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific;

import uy.com.selriLor.android.MYHYV.classes.network.callbacks.RequestResponseCallback;

public interface LogoutCallback extends RequestResponseCallback {

    void onLogoutSuccess();

}
