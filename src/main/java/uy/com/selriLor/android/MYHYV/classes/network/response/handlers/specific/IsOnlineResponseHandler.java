/*
 * Reads a single boolean "online" flag from a successful reply and reports it through
 * IsOnlineCallback. Unlike the list handlers, it reads the JSONObject directly rather than through
 * a mapper.
 */
package uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific;

import org.json.JSONException;
import org.json.JSONObject;

import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.IsOnlineCallback;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.GenericResponseHandler;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.JsonResponseHandler;

public class IsOnlineResponseHandler extends GenericResponseHandler implements JsonResponseHandler {

    private IsOnlineCallback callback;

    public IsOnlineResponseHandler(IsOnlineCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onOkResponse(JSONObject response) {
        if (getCallback() != null) {
            try {
                // org.json's getBoolean throws JSONException when the key is missing or its value
                // is neither a boolean nor the string "true" or "false". That exception is turned
                // into onInvalidResponse.
                boolean isOnline = response.getBoolean("online");
                getCallback().onIsOnlineRetrieved(isOnline);
            } catch (JSONException e) {
                onInvalidResponse();
            }
        }
    }

    @Override
    public IsOnlineCallback getCallback() {
        return callback;
    }
}
