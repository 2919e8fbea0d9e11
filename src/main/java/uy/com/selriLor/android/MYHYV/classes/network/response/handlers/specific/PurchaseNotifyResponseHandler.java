/*
 * Turns a successful purchase-notification reply into one onInAppPurchaseRegistered call on the
 * supplied callback. The reply body is ignored, and a null callback makes the OK path a no-op.
 */
package uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific;

import org.json.JSONObject;

import uy.com.selriLor.android.MYHYV.classes.network.callbacks.RequestResponseCallback;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.PurchaseNotifyCallback;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.GenericResponseHandler;

public class PurchaseNotifyResponseHandler extends GenericResponseHandler {

    private PurchaseNotifyCallback callback;

    public PurchaseNotifyResponseHandler(PurchaseNotifyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onOkResponse(JSONObject response) {
        // The check goes through getCallback(), but the call below uses the field directly,
        // because getCallback() returns the wider RequestResponseCallback type.
        if (getCallback() != null) {
            callback.onInAppPurchaseRegistered();
        }
    }

    @Override
    public RequestResponseCallback getCallback() {
        return callback;
    }
}
