/*
 * Specialises IteratingSubMapperMapper for HashtagMessage by passing a HashtagMessageMapper as
 * sub-mapper; the base class supplies everything else.
 */
package uy.com.selriLor.android.MYHYV.classes.mappers.hashtags;

import com.zaldarex.utils.json.mappers.IteratingSubMapperMapper;

import uy.com.selriLor.android.MYHYV.classes.model.hashtag.HashtagMessage;

public class HashtagMessageListMapper extends IteratingSubMapperMapper<HashtagMessage>
{
    public HashtagMessageListMapper()
    {
        super(new HashtagMessageMapper());
    }
}
