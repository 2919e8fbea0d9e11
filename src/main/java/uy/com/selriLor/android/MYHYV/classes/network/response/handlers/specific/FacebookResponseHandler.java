/*
 * Completes a Facebook login. The successful reply is mapped into user credentials, basic profile
 * info, the genders being looked for and a ticket. These are written into SessionInfo before
 * FacebookCallback is told the login succeeded. Only the UserAuth result decides validity: when it
 * is null, nothing is stored and onInvalidResponse reports a connection error. Nothing is parsed
 * or stored when no callback is set.
 */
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
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.FacebookCallback;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.GenericResponseHandler;
import uy.com.selriLor.android.MYHYV.classes.session.SessionInfo;

public class FacebookResponseHandler extends GenericResponseHandler {

    private FacebookCallback callback;
    private Context context;

    public FacebookResponseHandler(FacebookCallback callback, Context context) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onOkResponse(JSONObject response) {
        if(getCallback() != null) {
            UserAuth userAuth = new UserAuthMapper().map(response);
            ProfileBasicInfo profileBasicInfo = new ProfileBasicInfoMapper().map(response);
            // The looking-for genders are read from inside the "profile-basic-info" object, and
            // the ticket from its own top-level "ticket" object. ProfileBasicInfoMapper, by
            // contrast, receives the whole response.
            EnumSet<Gender> lookingForGenders = new LookingForMapper().map(new JsonObjectExtractor().parse(response, "profile-basic-info"));
            Ticket ticket = new TicketMapper().map(new JsonObjectExtractor().parse(response, "ticket"));

            if(userAuth != null) {
                SessionInfo info = new SessionInfo(context);
                info.setUserAuth(userAuth);
                // The nearby filters are read from SessionInfo, changed and written back rather
                // than built anew, so only the gender selection is replaced with the server's
                // value.
                NearbyFilters nearbyFilters = info.getNearbyFilters();
                nearbyFilters.setLookingForGender(lookingForGenders);
                info.setNearbyFilters(nearbyFilters);
                info.setUserProfileBasicInfo(profileBasicInfo);
                info.setUserTicket(ticket);
                // The callback fires only after every session write, so a listener can read the
                // stored auth, profile and ticket straight away.
                getCallback().onFacebookLoginSuccess();
            } else {
                onInvalidResponse();
            }
        }
    }

    @Override
    public FacebookCallback getCallback() {
        return callback;
    }
}
