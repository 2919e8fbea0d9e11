/*
 * Maps the personal section of a profile into a PersonalInfo. The numeric keys "id" and "id_city"
 * go to int setters, the text keys go through KeyValueScapedMapper, "gender" goes through the
 * app's GenderMapper, and the flags "thronist" and "bloqued" go through BooleanMapper.
 * ProfileMapper calls it for the "personal" key; a failure returns null and is logged.
 */
package uy.com.selriLor.android.MYHYV.classes.mappers.profile;

import com.zaldarex.utils.json.mappers.BooleanMapper;
import com.zaldarex.utils.json.mappers.GenericMapper;
import com.zaldarex.utils.json.mappers.KeyValueMapper;
import com.zaldarex.utils.json.mappers.KeyValueScapedMapper;
import com.zaldarex.utils.json.mappers.ReturnMapper;
import com.zaldarex.utils.json.mappers.TargetMapper;
import com.zaldarex.utils.log.MapperLogger;

import java.util.ArrayList;

import org.json.JSONObject;

import uy.com.selriLor.android.MYHYV.classes.mappers.common.GenderMapper;
import uy.com.selriLor.android.MYHYV.classes.model.common.Gender;
import uy.com.selriLor.android.MYHYV.classes.model.profile.PersonalInfo;

public class PersonalInfoMapper implements ReturnMapper<PersonalInfo> {

    @Override
    public PersonalInfo map(JSONObject json) {
        PersonalInfo personalInfo = new PersonalInfo();
        try {
            ArrayList<TargetMapper> mappers = new ArrayList<TargetMapper>();

            mappers.add(new KeyValueMapper("id", PersonalInfo.class.getMethod("setUserId", int.class)));
            mappers.add(new KeyValueScapedMapper("description", PersonalInfo.class.getMethod("setDescription", String.class)));
            mappers.add(new KeyValueScapedMapper("name", PersonalInfo.class.getMethod("setName", String.class)));
            mappers.add(new KeyValueScapedMapper("birthdate", PersonalInfo.class.getMethod("setBirthDate", String.class)));
            mappers.add(new KeyValueScapedMapper("city", PersonalInfo.class.getMethod("setCity", String.class)));
            // GenderMapper comes from this app's common mappers package and sits in the same
            // ArrayList<TargetMapper> as the library mappers, so it must be a TargetMapper as
            // well.
            mappers.add(new GenderMapper("gender", PersonalInfo.class.getMethod("setGender", Gender.class)));
            mappers.add(new BooleanMapper("thronist", PersonalInfo.class.getMethod("setThronist", boolean.class)));
            mappers.add(new BooleanMapper("bloqued", PersonalInfo.class.getMethod("setBloqued", boolean.class)));
            // "id_city" is stored as an int beside the "city" text read above, so both forms of
            // the city reach the object.
            mappers.add(new KeyValueMapper("id_city", PersonalInfo.class.getMethod("setIdCity", int.class)));

            GenericMapper pimapper = new GenericMapper(mappers);
            pimapper.map(json, personalInfo);
        } catch (Exception e) {
            personalInfo = null;
            MapperLogger.MapFailed(this, e);
        }
        return personalInfo;
    }

}
