/*
 * Defines the listener told, with no data attached, that a password recovery request succeeded; it
 * extends RequestResponseCallback.
 */
package uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific;

import uy.com.selriLor.android.MYHYV.classes.network.callbacks.RequestResponseCallback;

public interface RecoverPasswordCallback extends RequestResponseCallback {
    public void onRecoverPasswordSuccess();
}
