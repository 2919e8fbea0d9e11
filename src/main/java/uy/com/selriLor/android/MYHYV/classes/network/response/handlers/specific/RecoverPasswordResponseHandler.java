/*
 * Reports a successful password-recovery request to a RecoverPasswordCallback and ignores the
 * reply body. With a null callback, an OK reply is silently dropped.
 */
package uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific;

import org.json.JSONObject;

import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.RecoverPasswordCallback;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.GenericResponseHandler;

public class RecoverPasswordResponseHandler extends GenericResponseHandler {

    private RecoverPasswordCallback callback;

    public RecoverPasswordResponseHandler(RecoverPasswordCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onOkResponse(JSONObject response) {
        if (getCallback() != null) {
            getCallback().onRecoverPasswordSuccess();
        }
    }

    /**
     * The narrowed return type lets onOkResponse call onRecoverPasswordSuccess through this getter
     * without a cast.
     */
    @Override
    public RecoverPasswordCallback getCallback() {
        return callback;
    }
}
