/*
 * Notifies a SetAsProfileCallback that a photo became the profile picture once the request returns
 * OK. The reply body is not examined.
 */
package uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific;

import org.json.JSONObject;

import uy.com.selriLor.android.MYHYV.classes.network.callbacks.RequestResponseCallback;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.SetAsProfileCallback;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.GenericResponseHandler;

public class SetAsProfileResponseHandler extends GenericResponseHandler {

    private SetAsProfileCallback callback;

    public SetAsProfileResponseHandler(SetAsProfileCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onOkResponse(JSONObject response) {
        // Unlike the sibling handlers, there is no null check here, so the constructor must
        // receive a non-null callback.
        callback.onPhotoSetAsProfilePicture();
    }

    @Override
    public RequestResponseCallback getCallback() {
        return callback;
    }
}
