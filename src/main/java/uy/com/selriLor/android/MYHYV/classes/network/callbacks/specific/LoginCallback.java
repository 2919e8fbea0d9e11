/*
 * Signals, with no data, that a login succeeded; failures use onRequestFailed.
 */
package uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific;

import uy.com.selriLor.android.MYHYV.classes.network.callbacks.RequestResponseCallback;

public interface LoginCallback extends RequestResponseCallback {

    void onLoginSuccess();

}
