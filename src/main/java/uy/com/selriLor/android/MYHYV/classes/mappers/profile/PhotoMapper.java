/*
 * Creates a Photo from a JSON object, reading "id" and "path" as strings and "profile" as a
 * boolean that marks the profile picture, all applied by one GenericMapper. PhotoListMapper runs
 * it once per element; a failure makes it return null after logging.
 */
package uy.com.selriLor.android.MYHYV.classes.mappers.profile;

import com.zaldarex.utils.json.mappers.BooleanMapper;
import com.zaldarex.utils.json.mappers.GenericMapper;
import com.zaldarex.utils.json.mappers.KeyValueScapedMapper;
import com.zaldarex.utils.json.mappers.ReturnMapper;
import com.zaldarex.utils.json.mappers.TargetMapper;
import com.zaldarex.utils.log.MapperLogger;

import java.util.ArrayList;

import org.json.JSONObject;

import uy.com.selriLor.android.MYHYV.classes.model.common.Photo;

public class PhotoMapper implements ReturnMapper<Photo> {
    @Override
    public Photo map(JSONObject json) {
        Photo photo = new Photo();
        try {
            ArrayList<TargetMapper> mappers = new ArrayList<TargetMapper>();

            mappers.add(new KeyValueScapedMapper("id", Photo.class.getMethod("setId", String.class)));
            mappers.add(new KeyValueScapedMapper("path", Photo.class.getMethod("setPath", String.class)));
            // The JSON key "profile" and the setter setIsProfilePicture have different names, so
            // renaming either side means updating this pair.
            mappers.add(new BooleanMapper("profile", Photo.class.getMethod("setIsProfilePicture", boolean.class)));

            GenericMapper photoMapper = new GenericMapper(mappers);
            photoMapper.map(json, photo);

        } catch (Exception e) {
            photo = null;

            MapperLogger.MapFailed(this, e);
        }
        return photo;
    }
}
