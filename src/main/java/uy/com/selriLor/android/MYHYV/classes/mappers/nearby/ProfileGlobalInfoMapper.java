/*
 * Reads the single "free_add_period" flag from a JSON object into a new ProfileGlobalInfo via
 * GenericMapper and a BasicBooleanMapper bound to its setter by reflection.
 */
package uy.com.selriLor.android.MYHYV.classes.mappers.nearby;

import com.zaldarex.utils.json.mappers.BasicBooleanMapper;
import com.zaldarex.utils.json.mappers.GenericMapper;
import com.zaldarex.utils.json.mappers.ReturnMapper;
import com.zaldarex.utils.json.mappers.TargetMapper;
import com.zaldarex.utils.log.MapperLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import uy.com.selriLor.android.MYHYV.classes.model.nearby.ProfileGlobalInfo;

public class ProfileGlobalInfoMapper implements ReturnMapper<ProfileGlobalInfo>
{	
	public ProfileGlobalInfo map(JSONObject object)
	{

		ProfileGlobalInfo profileGlobalInfo = new ProfileGlobalInfo();

			try
			{
				List<TargetMapper> mapperList = new ArrayList<TargetMapper>();

				// If the setter lookup or the mapping throws, the catch below logs the failure and
				// returns null, so callers must check for null before reading the flag.
				mapperList.add(new BasicBooleanMapper("free_add_period",ProfileGlobalInfo.class.getMethod("setFreeAddPeriod", Boolean.TYPE)));
	    		
				GenericMapper gm = new GenericMapper(mapperList);

				gm.map(object, profileGlobalInfo);
			} 
			catch (Exception e) 
			{
				profileGlobalInfo = null;
				MapperLogger.MapFailed(this,e);
			}			

		return profileGlobalInfo;
	}	
}
