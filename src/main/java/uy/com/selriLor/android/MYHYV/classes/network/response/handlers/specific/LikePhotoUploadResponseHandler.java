package uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific;

import org.json.JSONObject;

import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.LikePhotoUploadCallback;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.GenericResponseHandler;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.JsonResponseHandler;

/**
 * Reports a finished like-photo upload. The response body is ignored.
 */
public class LikePhotoUploadResponseHandler extends GenericResponseHandler implements JsonResponseHandler {

    private LikePhotoUploadCallback callback;

    public LikePhotoUploadResponseHandler(LikePhotoUploadCallback callback){
        this.callback = callback;
    }

    @Override
    public void onOkResponse(JSONObject json) {
        // With no callback set, the successful response is dropped silently.
        if(getCallback() != null){
            getCallback().onPhotoUploaded();
        }
    }

    @Override
    public LikePhotoUploadCallback getCallback() {
        return this.callback;
    }
}
