/*
 * Defines the listener told, with no data attached, that a registration request succeeded; it
 * extends RequestResponseCallback.
 */
package uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific;

import uy.com.selriLor.android.MYHYV.classes.network.callbacks.RequestResponseCallback;

public interface RegisterCallback extends RequestResponseCallback {
    public void onRegisterSuccess();
}
