/*
 * Maps one JSON object to a HashtagMessage by listing key-to-setter pairs resolved by reflection
 * and letting GenericMapper fill a new instance. Any exception during lookup or mapping is logged
 * and the method returns null.
 */
package uy.com.selriLor.android.MYHYV.classes.mappers.hashtags;

import com.zaldarex.utils.json.mappers.GenericMapper;
import com.zaldarex.utils.json.mappers.KeyValueMapper;
import com.zaldarex.utils.json.mappers.KeyValueScapedMapper;
import com.zaldarex.utils.json.mappers.ReturnMapper;
import com.zaldarex.utils.json.mappers.TargetMapper;
import com.zaldarex.utils.log.MapperLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import uy.com.selriLor.android.MYHYV.classes.model.hashtag.HashtagMessage;

public class HashtagMessageMapper implements ReturnMapper<HashtagMessage>
{   
    public HashtagMessage map(JSONObject object)
    {

        HashtagMessage hashtagMessage = new HashtagMessage();

            try
            {
                List<TargetMapper> mapperList = new ArrayList<TargetMapper>();
                
                mapperList.add(new KeyValueMapper("m",HashtagMessage.class.getMethod("setId", int.class)));
                // Keys differ from the chat mappers: "pi" holds the user id, "u" the user name and
                // "c" the city, so keys cannot be copied between mappers unchecked.
                mapperList.add(new KeyValueMapper("pi",HashtagMessage.class.getMethod("setUserId", int.class)));
                mapperList.add(new KeyValueScapedMapper("u",HashtagMessage.class.getMethod("setUserName", String.class)));  
                // Age is read as a String here, not the int used by ChatMapper, so the setter
                // signature must stay String.
                mapperList.add(new KeyValueScapedMapper("a",HashtagMessage.class.getMethod("setAge", String.class)));
                mapperList.add(new KeyValueScapedMapper("c",HashtagMessage.class.getMethod("setCity", String.class)));
                mapperList.add(new KeyValueScapedMapper("p",HashtagMessage.class.getMethod("setPhoto", String.class)));
                mapperList.add(new KeyValueScapedMapper("t",HashtagMessage.class.getMethod("setText", String.class)));
                // The timestamp setter takes a long, unlike ChatMessage's int; getMethod matches
                // parameter types exactly, so changing this to int.class without the setter makes
                // the lookup fail.
                mapperList.add(new KeyValueMapper("d",HashtagMessage.class.getMethod("setTimestamp", long.class)));

                GenericMapper gm = new GenericMapper(mapperList);

                gm.map(object, hashtagMessage);
            } 
            catch (Exception e) 
            {
                hashtagMessage = null;
                MapperLogger.MapFailed(this,e);
            }           

        return hashtagMessage;
    }
}
