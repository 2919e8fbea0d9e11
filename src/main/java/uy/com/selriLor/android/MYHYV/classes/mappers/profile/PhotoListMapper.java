/*
 * Maps a list of photos by applying PhotoMapper to each element through IteratingSubMapperMapper;
 * ProfileMapper uses it for "photos".
 */
package uy.com.selriLor.android.MYHYV.classes.mappers.profile;

import com.zaldarex.utils.json.mappers.IteratingSubMapperMapper;

import uy.com.selriLor.android.MYHYV.classes.model.common.Photo;

public class PhotoListMapper extends IteratingSubMapperMapper<Photo> {

    public PhotoListMapper() {
        super(new PhotoMapper());
    }
}
