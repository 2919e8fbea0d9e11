/*
 * Reads the total photo count from key "p" of an OK reply and passes it as a String to a
 * TotalPhotosCallback. A reply without a usable "p" is reported through onInvalidResponse.
 */
package uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific;

import org.json.JSONException;
import org.json.JSONObject;

import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.TotalPhotosCallback;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.GenericResponseHandler;

public class TotalPhotosResponseHandler extends GenericResponseHandler {

    private TotalPhotosCallback callback;

    public TotalPhotosResponseHandler(TotalPhotosCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onOkResponse(JSONObject response) {
        // With no callback, the reply is neither read nor reported as invalid.
        if (getCallback() != null) {
            try {
                // The value stays a String as getString returns it; for example, {"p": 128}
                // arrives as "128".
                String totalPhotos = response.getString("p");
                getCallback().onTotalPhotosRetrieved(totalPhotos);
            } catch (JSONException e) {
                onInvalidResponse();
            }
        }
    }

    @Override
    public TotalPhotosCallback getCallback() {
        return callback;
    }
}
