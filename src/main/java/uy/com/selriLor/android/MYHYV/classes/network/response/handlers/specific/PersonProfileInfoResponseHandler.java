package uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific;

import com.zaldarex.utils.json.JsonObjectExtractor;

import org.json.JSONObject;

import uy.com.selriLor.android.MYHYV.classes.mappers.profile.ProfileMapper;
import uy.com.selriLor.android.MYHYV.classes.model.profile.Profile;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.PersonProfileInfoCallback;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.GenericResponseHandler;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.JsonResponseHandler;

/**
 * Maps the "profile" section of the reply into a Profile for the callback. A missing or unmappable
 * section triggers onInvalidResponse.
 */
public class PersonProfileInfoResponseHandler extends GenericResponseHandler implements JsonResponseHandler {

    private PersonProfileInfoCallback callback;

    public PersonProfileInfoResponseHandler(PersonProfileInfoCallback callback){
        this.callback = callback;
    }

    @Override
    public void onOkResponse(JSONObject json) {
        if(getCallback() != null){
            JsonObjectExtractor extractor = new JsonObjectExtractor();
            JSONObject profileJson = extractor.parse(json, "profile");
            Profile response = new ProfileMapper().map(profileJson);
            if(response != null){
                // Profiles from this handler are always marked not editable.
                // ProfileInfoResponseHandler marks its profiles editable.
                response.setEditable(false);
                getCallback().onPersonProfileInfoRetrieved(response);
            } else {
                onInvalidResponse();
            }
        }
    }

    @Override
    public PersonProfileInfoCallback getCallback() {
        return callback;
    }
}
