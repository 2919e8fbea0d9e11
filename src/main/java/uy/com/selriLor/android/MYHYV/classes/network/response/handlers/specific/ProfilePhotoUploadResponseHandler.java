package uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific;

import com.zaldarex.utils.json.JsonArrayExtractor;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import uy.com.selriLor.android.MYHYV.classes.mappers.profile.PhotoListMapper;
import uy.com.selriLor.android.MYHYV.classes.model.common.Photo;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.ProfilePhotoUploadCallback;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.GenericResponseHandler;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.JsonResponseHandler;

/**
 * Handles a profile photo upload. The reply's "photos" array is mapped to a photo list and handed
 * to the callback.
 */
public class ProfilePhotoUploadResponseHandler extends GenericResponseHandler implements JsonResponseHandler {

    private ProfilePhotoUploadCallback callback;

    public ProfilePhotoUploadResponseHandler(ProfilePhotoUploadCallback callback){
        this.callback = callback;
    }

    @Override
    public void onOkResponse(JSONObject json) {
        if(getCallback() != null){
            JsonArrayExtractor extractor = new JsonArrayExtractor();
            JSONArray photosJSON = extractor.parse(json, "photos");
            List<Photo> photos = new PhotoListMapper().map(photosJSON);
            // An unmappable photo list is reported through onInvalidResponse, as in most sibling
            // handlers.
            if(photos != null){
                getCallback().onPhotoUploaded(photos);
            } else {
                onInvalidResponse();
            }
        }
    }

    @Override
    public ProfilePhotoUploadCallback getCallback() {
        return this.callback;
    }
}
