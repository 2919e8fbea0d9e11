/*
 * Specialises IteratingSubMapperMapper for Hashtag by handing it a HashtagMapper as sub-mapper;
 * all other behaviour comes from the base class.
 */
package uy.com.selriLor.android.MYHYV.classes.mappers.hashtags;

import com.zaldarex.utils.json.mappers.IteratingSubMapperMapper;

import uy.com.selriLor.android.MYHYV.classes.model.hashtag.Hashtag;

public class HashtagListMapper extends IteratingSubMapperMapper<Hashtag>
{
    public HashtagListMapper()
    {
        super(new HashtagMapper());
    }
}
