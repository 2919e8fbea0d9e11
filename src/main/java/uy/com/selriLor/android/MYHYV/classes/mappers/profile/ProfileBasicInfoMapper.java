/*
 * Maps a ProfileBasicInfo from the object nested under "profile-basic-info", not from the given
 * JSON itself. It first extracts that object with JsonObjectExtractor, then applies string, int
 * and gender setters through a GenericMapper. Any exception, including one during extraction,
 * returns null and is logged.
 */
package uy.com.selriLor.android.MYHYV.classes.mappers.profile;

import com.zaldarex.utils.json.JsonObjectExtractor;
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
import uy.com.selriLor.android.MYHYV.classes.model.profile.ProfileBasicInfo;

public class ProfileBasicInfoMapper implements ReturnMapper<ProfileBasicInfo> {

    @Override
    public ProfileBasicInfo map(JSONObject json) {
        ProfileBasicInfo basicInfo = new ProfileBasicInfo();
        try {
            // Extraction runs inside the try, so an exception while reading "profile-basic-info"
            // goes to the catch below and the method returns null.
            JSONObject basicData = new JsonObjectExtractor().parse(json, "profile-basic-info");

            ArrayList<TargetMapper> mappers = new ArrayList<TargetMapper>();

            mappers.add(new KeyValueScapedMapper("name", ProfileBasicInfo.class.getMethod("setName", String.class)));
            mappers.add(new KeyValueScapedMapper("photo", ProfileBasicInfo.class.getMethod("setProfilePhoto", String.class)));
            mappers.add(new KeyValueScapedMapper("birthdate", ProfileBasicInfo.class.getMethod("setBirthDate", String.class)));
            mappers.add(new KeyValueMapper("id", ProfileBasicInfo.class.getMethod("setUserId", int.class)));
            mappers.add(new GenderMapper("gender", ProfileBasicInfo.class.getMethod("setGender", Gender.class)));

            GenericMapper profileBasicInfoMapper = new GenericMapper(mappers);

            // The setters are applied to basicData, the nested object, and not to json; passing
            // json here would read the keys from the wrong level.
            profileBasicInfoMapper.map(basicData, basicInfo);
        } catch (Exception e) {
            basicInfo = null;

            MapperLogger.MapFailed(this, e);
        }

        return basicInfo;
    }

}
