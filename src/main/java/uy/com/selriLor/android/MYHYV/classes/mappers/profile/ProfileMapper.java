/*
 * Assembles a full Profile by combining the other mappers. The list keys "likes" and "photos" go
 * through IteratingTargetMapper with LikesMapper and PhotoListMapper. The object keys "personal",
 * "ticket" and "location" go through KeySubmapperMapper with their own mappers, and
 * "interaction_banned" goes through BasicBooleanMapper. One GenericMapper applies all six to the
 * new Profile; an exception from the reflection or mapping here returns null and is logged.
 */
package uy.com.selriLor.android.MYHYV.classes.mappers.profile;

import com.zaldarex.utils.json.mappers.BasicBooleanMapper;
import com.zaldarex.utils.json.mappers.GenericMapper;
import com.zaldarex.utils.json.mappers.IteratingTargetMapper;
import com.zaldarex.utils.json.mappers.KeySubmapperMapper;
import com.zaldarex.utils.json.mappers.ReturnMapper;
import com.zaldarex.utils.json.mappers.TargetMapper;
import com.zaldarex.utils.log.MapperLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import uy.com.selriLor.android.MYHYV.classes.model.profile.Location;
import uy.com.selriLor.android.MYHYV.classes.model.profile.PersonalInfo;
import uy.com.selriLor.android.MYHYV.classes.model.profile.Profile;
import uy.com.selriLor.android.MYHYV.classes.model.profile.Ticket;

public class ProfileMapper implements ReturnMapper<Profile> {

    @Override
    public Profile map(JSONObject json) {

        Profile profile = new Profile();
        try {
            ArrayList<TargetMapper> mappers = new ArrayList<TargetMapper>();

            mappers.add(new IteratingTargetMapper("likes", Profile.class.getMethod("setLikes", List.class), new LikesMapper()));
            // setPhotos is looked up with getDeclaredMethod, which finds only methods declared on
            // Profile itself. The other setters use getMethod, which finds public methods
            // including inherited ones, so moving setPhotos into a superclass would make this line
            // throw.
            mappers.add(new IteratingTargetMapper("photos", Profile.class.getDeclaredMethod("setPhotos", List.class), new PhotoListMapper()));
            mappers.add(new KeySubmapperMapper("personal", Profile.class.getMethod("setPersonalInfo", PersonalInfo.class), new PersonalInfoMapper()));
            mappers.add(new KeySubmapperMapper("ticket", Profile.class.getMethod("setTicket", Ticket.class), new TicketMapper()));
            mappers.add(new KeySubmapperMapper("location", Profile.class.getMethod("setLocation", Location.class), new LocationMapper()));
            mappers.add(new BasicBooleanMapper("interaction_banned", Profile.class.getMethod("setInteractionBanned", boolean.class)));

            GenericMapper profileMapper = new GenericMapper(mappers);

            profileMapper.map(json, profile);
        } catch (Exception e) {
            profile = null;
            MapperLogger.MapFailed(this, e);
        }

        return profile;
    }
}
