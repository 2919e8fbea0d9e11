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
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.NearbyPeopleCallback;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.JsonResponseHandler;
import uy.com.selriLor.android.MYHYV.classes.session.SessionInfo;

/**
 * Handles a page of nearby people for pagination. As side effects, it stores the profile global
 * info and the notification status in the session.
 */
public class NearbyPeopleResponseHandler extends NotifyStatusGenericResponseHandler implements JsonResponseHandler {

    private NearbyPeopleCallback callback;

    public NearbyPeopleResponseHandler(Context context, NearbyPeopleCallback callback){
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
            // The unread chat count comes from the local database rather than the "news" section.
            // It is queried even when that section is missing.
            int chatMessageCount = calculateMessageCount();
            JsonObjectExtractor profileGlobalInfoExtractor = new JsonObjectExtractor();
            JSONObject profileGlobalInfoJSON = profileGlobalInfoExtractor.parse(json, "profile-global-info");
            ProfileGlobalInfo profileGlobalInfo = new ProfileGlobalInfoMapper().map(profileGlobalInfoJSON);
            // Session writes happen before the page is checked, so they persist even when the page
            // fails to map and onInvalidResponse runs.
            if(profileGlobalInfo!=null) {
                new SessionInfo(this.context).setProfileGlobalInfo(profileGlobalInfo);
            }
            if(notifyStatus != null){
                notifyStatus.setMessageCount(chatMessageCount);
                new SessionInfo(context).setNotifyStatus(notifyStatus);
            }
            if(response != null){
                getCallback().onNearbyPeopleRetrievedForPaginate(response);
            } else {
                onInvalidResponse();
            }
        }
    }

    @Override
    public NearbyPeopleCallback getCallback() {
        return callback;
    }

    @Override
    public void onErrorResponse(JSONObject json) {
        // An "action" field takes precedence over error lists. optString gives "" when the field
        // is absent, so any non-empty value is forwarded as an Action. In that branch the callback
        // must be set.
        if (!json.optString("action").equals(""))
            getCallback().onNearbyPeopleRetrievedActionToBeDoneFromPagination(Action.fromString(json.optString("action")));
        else if(getCallback()!=null) {
            // Without an action, the global and local error messages are passed on as
            // ERROR_RECEIVED.
            List<String> globalErrors = new GlobalErrorsMapper().map(json);
            Map<String,String> localErrors = new LocalErrorsMapper().map(json);
            getCallback().onRequestFailed(ErrorStatus.ERROR_RECEIVED, globalErrors, localErrors);
        }
    }
}
