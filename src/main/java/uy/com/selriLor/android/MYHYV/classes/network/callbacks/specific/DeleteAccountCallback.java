/*
 * Signals, with no data, that account deletion succeeded; failures use onRequestFailed.
 */
package uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific;

import uy.com.selriLor.android.MYHYV.classes.network.callbacks.RequestResponseCallback;

public interface DeleteAccountCallback extends RequestResponseCallback {

    void onAccountDeleted();

}
