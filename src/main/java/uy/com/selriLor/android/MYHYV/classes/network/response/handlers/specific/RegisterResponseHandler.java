/*
 * Signals onRegisterSuccess on the supplied RegisterCallback when a registration request returns
 * an OK reply. The JSON body is not read, and nothing happens if the callback is null.
 */
package uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific;

import org.json.JSONObject;

import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.RegisterCallback;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.GenericResponseHandler;

public class RegisterResponseHandler extends GenericResponseHandler {

    private RegisterCallback callback;

    public RegisterResponseHandler(RegisterCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onOkResponse(JSONObject response) {
        if (getCallback() != null) {
            getCallback().onRegisterSuccess();
        }
    }

    /**
     * The narrowed return type keeps the specific callback methods reachable without casting.
     */
    @Override
    public RegisterCallback getCallback() {
        return callback;
    }

}
