/*
 * Turns one JSON object into a ChatMessage: key-to-setter pairs found by reflection go to
 * GenericMapper, which fills a new ChatMessage, and the result is then marked as sent. Any
 * exception, such as a missing setter, is logged through MapperLogger and the method returns null.
 */
package uy.com.selriLor.android.MYHYV.classes.mappers.chat;

import com.zaldarex.utils.json.mappers.GenericMapper;
import com.zaldarex.utils.json.mappers.KeyValueMapper;
import com.zaldarex.utils.json.mappers.KeyValueScapedMapper;
import com.zaldarex.utils.json.mappers.ReturnMapper;
import com.zaldarex.utils.json.mappers.TargetMapper;
import com.zaldarex.utils.log.MapperLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import uy.com.selriLor.android.MYHYV.classes.model.chat.ChatMessage;

public class ChatMessageMapper implements ReturnMapper<ChatMessage>
{   
    public ChatMessage map(JSONObject object)
    {
        ChatMessage chatMessage = new ChatMessage();

            try
            {
                List<TargetMapper> mapperList = new ArrayList<TargetMapper>();

                mapperList.add(new KeyValueMapper("m",ChatMessage.class.getMethod("setId", int.class)));
                // Here "c" is the chat id and "u" the user id, both as int, while the message text
                // goes through KeyValueScapedMapper.
                mapperList.add(new KeyValueMapper("c",ChatMessage.class.getMethod("setChat", int.class)));
                mapperList.add(new KeyValueMapper("u",ChatMessage.class.getMethod("setUserId", int.class)));
                mapperList.add(new KeyValueScapedMapper("t",ChatMessage.class.getMethod("setMessage", String.class)));  
                mapperList.add(new KeyValueMapper("d",ChatMessage.class.getMethod("setTimestamp", int.class)));  

                GenericMapper gm = new GenericMapper(mapperList);

                gm.map(object, chatMessage);

                // Reached only when mapping did not throw, so a returned message is always flagged
                // sent and a failed one comes back as null.
                chatMessage.setIsSent(true);
            } 
            catch (Exception e) 
            {
                chatMessage = null;
                MapperLogger.MapFailed(this,e);
            }           

        return chatMessage;
    }   
}
