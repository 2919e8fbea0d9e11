/*
 * Confirms to a LikesSetCallback that likes were stored when the server answers OK. The reply
 * content is not inspected.
 */
package uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific;

import org.json.JSONObject;

import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.LikesSetCallback;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.GenericResponseHandler;

public class SetLikesResponseHandler extends GenericResponseHandler {

    private LikesSetCallback callback;

    public SetLikesResponseHandler(LikesSetCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onOkResponse(JSONObject response) {
        // A null callback turns the OK reply into a no-op rather than a NullPointerException.
        if (callback != null) {
            callback.onLikesSuccessfullySet();
        }
    }

    @Override
    public LikesSetCallback getCallback() {
        return callback;
    }
}
