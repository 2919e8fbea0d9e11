package uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific;

import android.content.Context;

import com.zaldarex.utils.json.JsonObjectExtractor;

import org.json.JSONObject;

import uy.com.selriLor.android.MYHYV.classes.mappers.notify.NotifyStatusMapper;
import uy.com.selriLor.android.MYHYV.classes.model.navigation_menu.NotifyStatus;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.NotifyStatusCallback;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.JsonResponseHandler;

/**
 * Reads the "news" section as a notification status. It adds the unread chat count from the local
 * database before handing the status on.
 */
public class NotifyStatusInfoResponseHandler extends NotifyStatusGenericResponseHandler implements JsonResponseHandler {

    private NotifyStatusCallback callback;

    public NotifyStatusInfoResponseHandler(Context context, NotifyStatusCallback callback){
        super(context);
        this.callback = callback;
    }

    @Override
    public void onOkResponse(JSONObject json) {
        if(getCallback() != null){
            JsonObjectExtractor extractor = new JsonObjectExtractor();
            JSONObject newsStatusJson = extractor.parse(json, "news");
            NotifyStatus response = new NotifyStatusMapper().map(newsStatusJson);
            // The database is queried only when the section mapped. A missing or unmappable "news"
            // section goes to onInvalidResponse instead.
            if(response != null){
                int chatMessageCount = calculateMessageCount();
                response.setMessageCount(chatMessageCount);
                getCallback().onNotifyStatusInfoRetrieved(response);
            } else {
                onInvalidResponse();
            }
        }
    }

    @Override
    public NotifyStatusCallback getCallback() {
        return callback;
    }
}
