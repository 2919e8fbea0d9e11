/*
 * Turns a successful reply into the list of blocked people. The "blocked" array is extracted,
 * mapped to Person objects and handed to BlockedCallback. When the mapper yields null, the
 * inherited onInvalidResponse reports a connection error instead, and all other failures use
 * GenericResponseHandler's defaults.
 */
package uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific;

import com.zaldarex.utils.json.JsonArrayExtractor;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import uy.com.selriLor.android.MYHYV.classes.mappers.profile.PeopleMapper;
import uy.com.selriLor.android.MYHYV.classes.model.nearby.Person;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.BlockedCallback;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.GenericResponseHandler;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.JsonResponseHandler;

public class BlockedResponseHandler extends GenericResponseHandler implements JsonResponseHandler {

    private BlockedCallback callback;

    public BlockedResponseHandler(BlockedCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onOkResponse(JSONObject response) {
        if (getCallback() != null) {
            JSONArray myBlockedJsonArray = new JsonArrayExtractor().parse(response, "blocked");
            List<Person> myBlocked = new PeopleMapper().map(myBlockedJsonArray);
            // An empty list still counts as success; only a null mapping result is treated as a
            // bad response.
            if (myBlocked != null) {
                getCallback().onBlockedRetrieved(myBlocked);
            } else {
                onInvalidResponse();
            }
        }
    }

    @Override
    public BlockedCallback getCallback() {
        return callback;
    }
}
