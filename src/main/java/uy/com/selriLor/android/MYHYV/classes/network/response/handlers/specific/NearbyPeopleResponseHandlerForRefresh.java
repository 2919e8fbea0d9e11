package uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific;

import android.content.Context;

import com.zaldarex.utils.json.JsonObjectExtractor;
import com.zaldarex.utils.json.mappers.error_messages.GlobalErrorsMapper;
import com.zaldarex.utils.json.mappers.error_messages.LocalErrorsMapper;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import uy.com.selriLor.android.MYHYV.classes.mappers.nearby.NearbyPeopleRequestResponseMapper;
import uy.com.selriLor.android.MYHYV.classes.mappers.nearby.ProfileGlobalInfoMapper;
import uy.com.selriLor.android.MYHYV.classes.mappers.notify.NotifyStatusMapper;
import uy.com.selriLor.android.MYHYV.classes.model.navigation_menu.NotifyStatus;
import uy.com.selriLor.android.MYHYV.classes.model.nearby.Action;
import uy.com.selriLor.android.MYHYV.classes.model.nearby.NearbyPeopleRequestResponse;
import uy.com.selriLor.android.MYHYV.classes.model.nearby.ProfileGlobalInfo;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.ErrorStatus;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.NearbyPeopleCallbackForRefresh;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.JsonResponseHandler;
import uy.com.selriLor.android.MYHYV.classes.session.SessionInfo;

/**
 * Same as NearbyPeopleResponseHandler, but reports to the refresh callback methods. Profile global
 * info and notification status are still written to the session.
 */
public class NearbyPeopleResponseHandlerForRefresh extends NotifyStatusGenericResponseHandler implements JsonResponseHandler {

    private NearbyPeopleCallbackForRefresh callback;

    public NearbyPeopleResponseHandlerForRefresh(Context context, NearbyPeopleCallbackForRefresh callback){
        super(context);
        this.callback = callback;
    }

    @Override
    public void onOkResponse(JSONObject json) {
        if(getCallback() != null){
            NearbyPeopleRequestResponse response = new NearbyPeopleRequestResponseMapper().map(json);
            JsonObjectExtractor extractor = new JsonObjectExtractor();
            JSONObject notifyStatusJson = extractor.parse(json, "news");
            NotifyStatus notifyStatus = new NotifyStatusMapper().map(notifyStatusJson);
            // The unread chat count comes from the local database, not from the "news" section. It
            // is computed even when that section does not map.
            int chatMessageCount = calculateMessageCount();
            JsonObjectExtractor profileGlobalInfoExtractor = new JsonObjectExtractor();
            JSONObject profileGlobalInfoJSON = profileGlobalInfoExtractor.parse(json, "profile-global-info");
            ProfileGlobalInfo profileGlobalInfo = new ProfileGlobalInfoMapper().map(profileGlobalInfoJSON);
            // Both session writes happen before the response check, so they remain even if the
            // list fails to map and onInvalidResponse is called.
            if(profileGlobalInfo!=null) {
                new SessionInfo(this.context).setProfileGlobalInfo(profileGlobalInfo);
            }
            if(notifyStatus != null){
                notifyStatus.setMessageCount(chatMessageCount);
                new SessionInfo(context).setNotifyStatus(notifyStatus);
            }
            if(response != null){
                    getCallback().onNearbyPeopleRetrievedForRefresh(response);
            } else {
                onInvalidResponse();
            }
        }
    }

    @Override
    public NearbyPeopleCallbackForRefresh getCallback() {
        return callback;
    }

    @Override
    public void onErrorResponse(JSONObject json) {
        // A non-empty "action" field wins over error messages; optString returns "" when the field
        // is absent. The callback must be non-null whenever an action arrives.
        if (!json.optString("action").equals(""))
            getCallback().onNearbyPeopleRetrievedActionToBeDoneFromRefresh(Action.fromString(json.optString("action")));
        else if(getCallback()!=null) {
            // Otherwise the global and local errors are forwarded as ERROR_RECEIVED.
            List<String> globalErrors = new GlobalErrorsMapper().map(json);
            Map<String,String> localErrors = new LocalErrorsMapper().map(json);
            getCallback().onRequestFailed(ErrorStatus.ERROR_RECEIVED, globalErrors, localErrors);
        }
    }
}
