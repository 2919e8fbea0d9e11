/*
 * Builds one LikeCategory from a JSON object: the string keys "id" and "photo" go through
 * KeyValueScapedMapper and "sel" goes through BooleanMapper, and a GenericMapper applies the three
 * to the new instance. LikesMapper reuses this mapper for each element of a list.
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

import uy.com.selriLor.android.MYHYV.classes.model.profile.LikeCategory;

public class LikeCategoryMapper implements ReturnMapper<LikeCategory> {

    @Override
    public LikeCategory map(JSONObject json) {
        LikeCategory category = new LikeCategory();
        try {
            ArrayList<TargetMapper> mappers = new ArrayList<TargetMapper>();

            mappers.add(new KeyValueScapedMapper("id", LikeCategory.class.getMethod("setId", String.class)));
            mappers.add(new BooleanMapper("sel", LikeCategory.class.getMethod("setSelected", boolean.class)));
            mappers.add(new KeyValueScapedMapper("photo", LikeCategory.class.getMethod("setPhoto", String.class)));

            GenericMapper likeCategoryMapper = new GenericMapper(mappers);
            likeCategoryMapper.map(json, category);

        } catch (Exception e) {
            // On any failure the caller gets null instead of a partly filled category, and the
            // error is logged with this mapper as its source.
            category = null;
            MapperLogger.MapFailed(this, e);
        }
        return category;
    }
}
