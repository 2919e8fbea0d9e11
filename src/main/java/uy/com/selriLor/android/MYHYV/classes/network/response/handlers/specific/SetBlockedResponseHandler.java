/*
 * Maps the "blocked" array of an OK reply into a list of Person objects and delivers it to a
 * SetBlockedCallback. The reply is parsed before the callback is checked. A null callback or a
 * null mapped list is routed to onInvalidResponse instead.
 */
package uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific;

import com.zaldarex.utils.json.JsonArrayExtractor;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import uy.com.selriLor.android.MYHYV.classes.mappers.profile.PeopleMapper;
import uy.com.selriLor.android.MYHYV.classes.model.nearby.Person;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.SetBlockedCallback;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.GenericResponseHandler;

public class SetBlockedResponseHandler extends GenericResponseHandler {

    private SetBlockedCallback callback;

    public SetBlockedResponseHandler(SetBlockedCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onOkResponse(JSONObject response) {
        JSONArray myBlockedJsonArray = new JsonArrayExtractor().parse(response, "blocked");

        List<Person> myBlocked = new PeopleMapper().map(myBlockedJsonArray);
        // Only null is rejected here, so a non-null empty list still reaches onBlockedSet.
        if (callback == null || myBlocked == null) {
            onInvalidResponse();
        } else {
            callback.onBlockedSet(myBlocked);
        }
    }

    @Override
    public SetBlockedCallback getCallback() {
        return callback;
    }
}
