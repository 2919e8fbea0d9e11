/*
 * Maps the "hashtag_list" array of a successful reply into Hashtag objects with HashtagListMapper
 * and passes them to HashtagListCallback. A null mapping result is reported through
 * onInvalidResponse, while an empty list is still delivered as success.
 */
package uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific;

import com.zaldarex.utils.json.JsonArrayExtractor;

import java.util.List;

import org.json.JSONObject;

import uy.com.selriLor.android.MYHYV.classes.mappers.hashtags.HashtagListMapper;
import uy.com.selriLor.android.MYHYV.classes.model.hashtag.Hashtag;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.HashtagListCallback;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.GenericResponseHandler;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.JsonResponseHandler;

public class HashtagListResponseHandler extends GenericResponseHandler implements JsonResponseHandler {

    private HashtagListCallback callback;

    public HashtagListResponseHandler(HashtagListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onOkResponse(JSONObject response) {
        if (getCallback() != null) {
            // Extraction and mapping are chained, so whatever the extractor yields for the key
            // goes straight to the mapper, and only the mapper's result is checked.
            List<Hashtag> hashtagList = new HashtagListMapper().map(new JsonArrayExtractor().parse(response, "hashtag_list"));
            if (hashtagList != null) {
                getCallback().onHashtagListRetrieved(hashtagList);
            } else {
                onInvalidResponse();
            }
        }
    }

    @Override
    public HashtagListCallback getCallback() {
        return callback;
    }
}
