package uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific;

import com.zaldarex.utils.json.JsonArrayExtractor;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import uy.com.selriLor.android.MYHYV.classes.mappers.profile.PhotoListMapper;
import uy.com.selriLor.android.MYHYV.classes.model.common.Photo;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.ProfilePhotoDeleteCallback;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.GenericResponseHandler;

/**
 * Handles a profile photo deletion. The reply's "photos" array is mapped to a photo list and given
 * to the callback.
 */
public class ProfilePhotoDeleteResponseHandler extends GenericResponseHandler {

    private ProfilePhotoDeleteCallback callback;

    public ProfilePhotoDeleteResponseHandler(ProfilePhotoDeleteCallback callback){
        this.callback = callback;
    }

    @Override
    public void onOkResponse(JSONObject json) {
        if(getCallback() != null){
            JsonArrayExtractor extractor = new JsonArrayExtractor();
            JSONArray photosJSON = extractor.parse(json, "photos");
            List<Photo> photos = new PhotoListMapper().map(photosJSON);
            // If the list cannot be mapped, the response is reported through onInvalidResponse.
            if(photos != null){
                getCallback().onPhotoDeleted(photos);
            } else {
                onInvalidResponse();
            }
        }
    }

    @Override
    public ProfilePhotoDeleteCallback getCallback() {
        return this.callback;
    }
}
