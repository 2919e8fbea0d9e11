/*
 * Reads the "online" object of a successful reply as a map from string keys to booleans via
 * BooleanMapMapper and passes it to onIsOnlineRetrieved. A null map is reported through
 * onInvalidResponse, while an empty one counts as success.
 */
package uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific;

import com.zaldarex.utils.json.JsonObjectExtractor;
import com.zaldarex.utils.json.mappers.BooleanMapMapper;

import java.util.Map;

import org.json.JSONObject;

import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.IsOnlineListCallback;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.GenericResponseHandler;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.JsonResponseHandler;

public class IsOnlineListResponseHandler extends GenericResponseHandler implements JsonResponseHandler {

    private IsOnlineListCallback callback;

    public IsOnlineListResponseHandler(IsOnlineListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onOkResponse(JSONObject response) {
        if (getCallback() != null) {
            JSONObject onlineListJson = new JsonObjectExtractor().parse(response, "online");
            // Each map entry pairs a key taken as-is from the "online" object with its boolean
            // flag.
            Map<String, Boolean> onlineList = new BooleanMapMapper().map(onlineListJson);
            if (onlineList != null) {
                getCallback().onIsOnlineRetrieved(onlineList);
            } else {
                onInvalidResponse();
            }
        }
    }

    @Override
    public IsOnlineListCallback getCallback() {
        return callback;
    }
}
