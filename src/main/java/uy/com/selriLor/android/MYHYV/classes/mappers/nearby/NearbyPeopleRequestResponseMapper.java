/*
 * Builds a nearby-people response from a JSON object: the "people" array is mapped through
 * NearbyPeopleMapper, then the "city" string is filled by GenericMapper. Any exception is logged
 * and the whole response becomes null.
 */
package uy.com.selriLor.android.MYHYV.classes.mappers.nearby;

import com.zaldarex.utils.json.mappers.GenericMapper;
import com.zaldarex.utils.json.mappers.KeyValueScapedMapper;
import com.zaldarex.utils.json.mappers.ReturnMapper;
import com.zaldarex.utils.json.mappers.TargetMapper;
import com.zaldarex.utils.log.MapperLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import uy.com.selriLor.android.MYHYV.classes.model.nearby.NearbyPeopleRequestResponse;

public class NearbyPeopleRequestResponseMapper implements ReturnMapper<NearbyPeopleRequestResponse>
{	
	public NearbyPeopleRequestResponse map(JSONObject object)
	{

		NearbyPeopleRequestResponse nearbyPeopleRequestResponse = new NearbyPeopleRequestResponse();
		
			try
			{
				List<TargetMapper> mapperList = new ArrayList<TargetMapper>();
				
				// org.json's getJSONArray throws if "people" is missing or not an array, so such a
				// response maps to null rather than to an empty list.
				nearbyPeopleRequestResponse.setNearbyPeople(new NearbyPeopleMapper().map(object.getJSONArray("people")));
				
				mapperList.add(new KeyValueScapedMapper("city",NearbyPeopleRequestResponse.class.getMethod("setCity", String.class)));  
		    			
				GenericMapper gm = new GenericMapper(mapperList);
				
				gm.map(object, nearbyPeopleRequestResponse);
			} 
			catch (Exception e) 
			{
				nearbyPeopleRequestResponse = null;
				MapperLogger.MapFailed(this,e);
			}			

		return nearbyPeopleRequestResponse;
	}	
}
