package uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific;

import org.json.JSONObject;

import uy.com.selriLor.android.MYHYV.classes.model.profile.LikeCategory;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.LikePhotoDeleteCallback;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.GenericResponseHandler;

/**
 * Handles the reply to deleting a like photo. The body is never read; only success is reported.
 */
public class LikePhotoDeleteResponseHandler extends GenericResponseHandler {

    private LikePhotoDeleteCallback callback;
    private LikeCategory like;

    public LikePhotoDeleteResponseHandler(LikePhotoDeleteCallback callback, LikeCategory like){
        this.callback = callback;
        this.like = like;
    }

    @Override
    public void onOkResponse(JSONObject json) {
        // The callback must be set, because it is called without a null check. It gets back the
        // LikeCategory given at construction.
        callback.onPhotoDeleted(like);
    }

    @Override
    public LikePhotoDeleteCallback getCallback() {
        return callback;
    }
}
