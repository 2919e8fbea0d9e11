package uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific;

import android.content.Context;

import com.zaldarex.utils.json.JsonObjectExtractor;

import java.util.EnumSet;

import org.json.JSONObject;

import uy.com.selriLor.android.MYHYV.classes.mappers.auth.UserAuthMapper;
import uy.com.selriLor.android.MYHYV.classes.mappers.profile.LookingForMapper;
import uy.com.selriLor.android.MYHYV.classes.mappers.profile.ProfileBasicInfoMapper;
import uy.com.selriLor.android.MYHYV.classes.mappers.profile.TicketMapper;
import uy.com.selriLor.android.MYHYV.classes.model.auth.UserAuth;
import uy.com.selriLor.android.MYHYV.classes.model.common.Gender;
import uy.com.selriLor.android.MYHYV.classes.model.nearby.NearbyFilters;
import uy.com.selriLor.android.MYHYV.classes.model.profile.ProfileBasicInfo;
import uy.com.selriLor.android.MYHYV.classes.model.profile.Ticket;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.LoginCallback;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.GenericResponseHandler;
import uy.com.selriLor.android.MYHYV.classes.session.SessionInfo;

/**
 * On login, stores the auth, basic profile info, looked-for genders and ticket in the session,
 * then notifies the callback.
 */
public class LoginResponseHandler extends GenericResponseHandler {

    private LoginCallback callback;
    private Context context;

    public LoginResponseHandler(Context context, LoginCallback callback){
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onOkResponse(JSONObject json) {
        // Nothing is parsed or stored when no callback is set.
        if(getCallback() != null) {
            UserAuth auth = new UserAuthMapper().map(json);
            ProfileBasicInfo basicInfo = new ProfileBasicInfoMapper().map(json);
            JsonObjectExtractor extractor = new JsonObjectExtractor();
            JSONObject basicInfoJson = extractor.parse(json, "profile-basic-info");
            EnumSet<Gender> lookingForGenders = new LookingForMapper().map(basicInfoJson);
            JsonObjectExtractor ticketExtractor = new JsonObjectExtractor();
            Ticket ticket = new TicketMapper().map(ticketExtractor.parse(json, "ticket"));
            // Only auth decides whether the response is valid. Basic info, genders and ticket are
            // stored as the mappers return them, even if null.
            if (auth != null) {
                SessionInfo sessionInfo = new SessionInfo(context);
                sessionInfo.setUserAuth(auth);
                // The stored nearby filters are read back and only the gender set is replaced, so
                // the other filter settings survive a login.
                NearbyFilters filters = sessionInfo.getNearbyFilters();
                filters.setLookingForGender(lookingForGenders);
                sessionInfo.setNearbyFilters(filters);
                sessionInfo.setUserProfileBasicInfo(basicInfo);
                sessionInfo.setUserTicket(ticket);
                // The callback fires only after every session write, so it can rely on the new
                // session state.
                getCallback().onLoginSuccess();
            } else {
                onInvalidResponse();
            }
        }
    }

    @Override
    public LoginCallback getCallback() {
        return callback;
    }
}
