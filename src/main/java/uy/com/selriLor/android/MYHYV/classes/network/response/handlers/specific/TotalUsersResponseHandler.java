/*
 * Extracts the integer total user count from key "u" of an OK reply for a TotalUsersCallback. It
 * falls back to onInvalidResponse when that value is absent or not numeric.
 */
package uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific;

import org.json.JSONException;
import org.json.JSONObject;

import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.TotalUsersCallback;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.GenericResponseHandler;

public class TotalUsersResponseHandler extends GenericResponseHandler {

    private TotalUsersCallback callback;

    public TotalUsersResponseHandler(TotalUsersCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onOkResponse(JSONObject response) {
        if (getCallback() != null) {
            try {
                // getInt throws JSONException for a missing or non-numeric value such as {"u":
                // "many"}, and the catch turns that into an invalid response; {"u": 42} yields 42.
                int totalUsers = response.getInt("u");
                getCallback().onTotalUsersRetrieved(totalUsers);
            } catch (JSONException e) {
                onInvalidResponse();
            }
        }
    }

    @Override
    public TotalUsersCallback getCallback() {
        return callback;
    }
}
