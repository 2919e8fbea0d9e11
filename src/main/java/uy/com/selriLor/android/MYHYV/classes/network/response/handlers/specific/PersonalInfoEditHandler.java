package uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific;

import org.json.JSONObject;

import uy.com.selriLor.android.MYHYV.classes.network.callbacks.RequestResponseCallback;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.PersonalInfoEditCallback;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.GenericResponseHandler;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.JsonResponseHandler;

/**
 * Reports that personal info was saved. The response body is ignored.
 */
public class PersonalInfoEditHandler extends GenericResponseHandler implements JsonResponseHandler {

    private final PersonalInfoEditCallback callback;

    public PersonalInfoEditHandler(PersonalInfoEditCallback callback){
        this.callback = callback;
    }

    @Override
    public void onOkResponse(JSONObject json) {
        if(getCallback() != null){
            callback.onPersonalInfoSaved();
        }
    }

    @Override
    public RequestResponseCallback getCallback() {
        return callback;
    }
}
