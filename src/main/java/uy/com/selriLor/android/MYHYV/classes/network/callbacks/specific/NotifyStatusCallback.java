/*
 * Receives a NotifyStatus object on success; failures arrive through the inherited onRequestFailed
 * from RequestResponseCallback.
 */
package uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific;

import uy.com.selriLor.android.MYHYV.classes.model.navigation_menu.NotifyStatus;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.RequestResponseCallback;

public interface NotifyStatusCallback extends RequestResponseCallback {

    void onNotifyStatusInfoRetrieved(NotifyStatus notifyStatus);

}
