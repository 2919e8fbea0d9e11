/*
 * Builds a Chat from one JSON object by pairing short keys with Chat setters found through
 * reflection and giving that list to GenericMapper, which fills a fresh Chat. After mapping it
 * stamps the local time in seconds as the last online update. Any exception, including a setter
 * mismatch from getMethod, is logged and yields null instead of a partial Chat.
 */
package uy.com.selriLor.android.MYHYV.classes.mappers.chat;

import com.zaldarex.utils.json.mappers.BasicBooleanMapper;
import com.zaldarex.utils.json.mappers.GenericMapper;
import com.zaldarex.utils.json.mappers.KeyValueMapper;
import com.zaldarex.utils.json.mappers.KeyValueScapedMapper;
import com.zaldarex.utils.json.mappers.ReturnMapper;
import com.zaldarex.utils.json.mappers.TargetMapper;
import com.zaldarex.utils.log.MapperLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import uy.com.selriLor.android.MYHYV.classes.model.chat.Chat;

public class ChatMapper implements ReturnMapper<Chat>
{   
    public Chat map(JSONObject object)
    {
        Chat chat = new Chat();

            try
            {
                List<TargetMapper> mapperList = new ArrayList<TargetMapper>();

                // Integer keys go through KeyValueMapper and text keys through
                // KeyValueScapedMapper; if a setter name or parameter type here stops matching
                // Chat, getMethod throws NoSuchMethodException and the whole map returns null.
                mapperList.add(new KeyValueMapper("c",Chat.class.getMethod("setId", int.class)));
                mapperList.add(new KeyValueMapper("u",Chat.class.getMethod("setUserId", int.class)));
                mapperList.add(new KeyValueMapper("a",Chat.class.getMethod("setAge", int.class)));
                mapperList.add(new KeyValueScapedMapper("ct",Chat.class.getMethod("setCity", String.class)));
                mapperList.add(new KeyValueScapedMapper("n",Chat.class.getMethod("setName", String.class)));
                mapperList.add(new KeyValueScapedMapper("t",Chat.class.getMethod("setImage", String.class)));
                mapperList.add(new BasicBooleanMapper("o",Chat.class.getMethod("setOnline", boolean.class)));

                GenericMapper gm = new GenericMapper(mapperList);

                gm.map(object, chat);

                // Reached only after a successful map; milliseconds are divided down to whole
                // seconds, so 5,250 ms becomes 5.
                chat.setLastOnlineUpdated((int)(System.currentTimeMillis()/1000));               
            } 
            catch (Exception e) 
            {
                chat = null;
                MapperLogger.MapFailed(this,e);
            }           

        return chat;
    }   
}
