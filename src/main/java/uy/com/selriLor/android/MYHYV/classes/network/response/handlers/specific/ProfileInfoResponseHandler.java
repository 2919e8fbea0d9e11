package uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific;

import android.content.Context;

import com.zaldarex.utils.json.JsonObjectExtractor;

import org.json.JSONObject;

import uy.com.selriLor.android.MYHYV.classes.mappers.notify.NotifyStatusMapper;
import uy.com.selriLor.android.MYHYV.classes.mappers.profile.ProfileMapper;
import uy.com.selriLor.android.MYHYV.classes.model.navigation_menu.NotifyStatus;
import uy.com.selriLor.android.MYHYV.classes.model.profile.Profile;
import uy.com.selriLor.android.MYHYV.classes.model.profile.ProfileBasicInfo;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.ProfileInfoCallback;
import uy.com.selriLor.android.MYHYV.classes.session.SessionInfo;

/**
 * Handles the editable profile. It stores the notification status and basic info in the session,
 * then passes the profile to the callback.
 */
public class ProfileInfoResponseHandler extends NotifyStatusGenericResponseHandler {

    private ProfileInfoCallback callback;

    public ProfileInfoResponseHandler(Context context, ProfileInfoCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public void onOkResponse(JSONObject json) {
        if (getCallback() != null) {
            JsonObjectExtractor extractor = new JsonObjectExtractor();
            JSONObject profileJson = extractor.parse(json, "profile");
            Profile response = new ProfileMapper().map(profileJson);
            JSONObject newsSection = new JsonObjectExtractor().parse(json, "news");
            NotifyStatus notifyStatus = new NotifyStatusMapper().map(newsSection);
            // The unread count is read from the local database even when "news" is absent or fails
            // to map.
            int chatMessageCount = calculateMessageCount();
            // The notification status is saved independently of the profile, so it persists even
            // if the profile fails to map.
            if (notifyStatus != null){
                notifyStatus.setMessageCount(chatMessageCount);
                new SessionInfo(context).setNotifyStatus(notifyStatus);
            }
            if (response != null) {
                response.setEditable(true);
                // The session's basic info is rebuilt from the full profile each time, so both
                // hold the same data.
                new SessionInfo(context).setUserProfileBasicInfo(ProfileBasicInfo.buildFromProfile(response));
                getCallback().onProfileInfoRetrieved(response);
            } else {
                onInvalidResponse();
            }
        }
    }

    @Override
    public ProfileInfoCallback getCallback() {
        return this.callback;
    }

}
