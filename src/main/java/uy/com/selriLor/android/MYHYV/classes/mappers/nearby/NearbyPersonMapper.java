/*
 * Fills one nearby Person from a JSON object through a reflective key-to-setter list run by
 * GenericMapper; any exception, such as a setter that no longer matches, is logged and null is
 * returned.
 */
package uy.com.selriLor.android.MYHYV.classes.mappers.nearby;

import com.zaldarex.utils.json.mappers.BasicBooleanMapper;
import com.zaldarex.utils.json.mappers.DoubleMapper;
import com.zaldarex.utils.json.mappers.GenericMapper;
import com.zaldarex.utils.json.mappers.KeyValueMapper;
import com.zaldarex.utils.json.mappers.KeyValueScapedMapper;
import com.zaldarex.utils.json.mappers.ReturnMapper;
import com.zaldarex.utils.json.mappers.TargetMapper;
import com.zaldarex.utils.log.MapperLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import uy.com.selriLor.android.MYHYV.classes.model.nearby.Person;

public class NearbyPersonMapper  implements ReturnMapper<Person>
{	
	public Person map(JSONObject object)
	{

		Person person = new Person();

			try
			{
				List<TargetMapper> mapperList = new ArrayList<TargetMapper>();

				// The id is taken as a String here, unlike the int ids of the chat and hashtag
				// mappers.
				mapperList.add(new KeyValueScapedMapper("i",Person.class.getMethod("setId", String.class)));
				mapperList.add(new KeyValueScapedMapper("t",Person.class.getMethod("setThumbnail", String.class)));  
	    		mapperList.add(new KeyValueScapedMapper("n",Person.class.getMethod("setName", String.class)));
	    		// Boolean.TYPE is the same Class object as boolean.class, so this looks up
	    		// setOnline(boolean) just as ChatMapper does.
	    		mapperList.add(new BasicBooleanMapper("o",Person.class.getMethod("setOnline", Boolean.TYPE)));
	    		mapperList.add(new KeyValueMapper("p",Person.class.getMethod("setPosition", int.class)));
				// Photo count is read as a String, while the coordinates use DoubleMapper so
				// setLatitude and setLongitude receive double values.
				mapperList.add(new KeyValueScapedMapper("pc",Person.class.getMethod("setPhotoCount", String.class)));  
				mapperList.add(new DoubleMapper("la",Person.class.getMethod("setLatitude", double.class)));
				mapperList.add(new DoubleMapper("lo",Person.class.getMethod("setLongitude", double.class)));
				

				GenericMapper gm = new GenericMapper(mapperList);

				gm.map(object, person);
			} 
			catch (Exception e) 
			{
				person = null;
				MapperLogger.MapFailed(this,e);
			}			

		return person;
	}	
}
