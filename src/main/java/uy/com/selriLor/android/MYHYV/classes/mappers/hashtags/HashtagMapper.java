/*
 * Fills a new Hashtag from a JSON object by giving GenericMapper two key-to-setter pairs found
 * through reflection; on any exception it logs via MapperLogger and returns null rather than a
 * half-filled Hashtag.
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

import uy.com.selriLor.android.MYHYV.classes.model.hashtag.Hashtag;

public class HashtagMapper implements ReturnMapper<Hashtag>
{   
    public Hashtag map(JSONObject object)
    {

        Hashtag hashtag = new Hashtag();

            try
            {
                List<TargetMapper> mapperList = new ArrayList<TargetMapper>();

                // The id comes from the full key "id" as an int, while the name uses the short key
                // "n" through KeyValueScapedMapper; renaming either setter or changing its
                // parameter type makes getMethod throw and every hashtag map to null.
                mapperList.add(new KeyValueMapper("id",Hashtag.class.getMethod("setId", int.class)));
                mapperList.add(new KeyValueScapedMapper("n",Hashtag.class.getMethod("setName", String.class)));

                GenericMapper gm = new GenericMapper(mapperList);

                gm.map(object, hashtag);
            } 
            catch (Exception e) 
            {
                hashtag = null;
                MapperLogger.MapFailed(this,e);
            }           

        return hashtag;
    }
}
