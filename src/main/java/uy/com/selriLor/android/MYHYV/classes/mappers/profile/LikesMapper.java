/*
 * Maps a list of like categories by handing each element to a LikeCategoryMapper through
 * IteratingSubMapperMapper.
 */
package uy.com.selriLor.android.MYHYV.classes.mappers.profile;

import com.zaldarex.utils.json.mappers.IteratingSubMapperMapper;

import uy.com.selriLor.android.MYHYV.classes.model.profile.LikeCategory;

public class LikesMapper extends IteratingSubMapperMapper<LikeCategory> {

    public LikesMapper() {
        super(new LikeCategoryMapper());
    }
}
