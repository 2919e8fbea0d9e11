/*
 * Collects the strings of the "looking-for" array into an EnumSet, each turned into a Gender value
 * by Gender.fromString; repeated entries collapse into one.
 */
package uy.com.selriLor.android.MYHYV.classes.mappers.profile;

import com.zaldarex.utils.json.JsonArrayExtractor;
import com.zaldarex.utils.json.mappers.ReturnMapper;
import com.zaldarex.utils.log.MapperLogger;

import java.util.EnumSet;

import org.json.JSONArray;
import org.json.JSONObject;

import uy.com.selriLor.android.MYHYV.classes.model.common.Gender;

public class LookingForMapper implements ReturnMapper<EnumSet<Gender>> {

    @Override
    public EnumSet<Gender> map(JSONObject json) {
        EnumSet<Gender> genders = EnumSet.noneOf(Gender.class);

        try {
            JSONArray lookingforData = new JsonArrayExtractor().parse(json, "looking-for");
            for (int i = 0; i < lookingforData.length(); i++) {
                genders.add(Gender.fromString(lookingforData.getString(i)));
            }
        } catch (Exception e) {
            // The set is still returned after a failure, holding whatever genders were added
            // before the exception, and it is empty if the array itself could not be read.
            MapperLogger.MapFailed(this, e);
        }

        return genders;
    }
}
