/*
 * Defines the listener told, with no data attached, that an in-app purchase was registered; it
 * extends RequestResponseCallback.
 */
package uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific;

import uy.com.selriLor.android.MYHYV.classes.network.callbacks.RequestResponseCallback;

public interface PurchaseNotifyCallback extends RequestResponseCallback {
    public void onInAppPurchaseRegistered();
}
