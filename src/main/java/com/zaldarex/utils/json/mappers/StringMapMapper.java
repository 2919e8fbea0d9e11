/*
 * Turns a flat JSON object into a map of string values. A key that fails to read as a string is
 * treated as an empty string.
 */
package com.zaldarex.utils.json.mappers;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StringMapMapper implements ReturnMapper<Map<String,String>> {

	public Map<String, String> map(JSONObject json) {
		Map<String, String> mappedObject = new HashMap<String, String>();
		Iterator<?> keys = json.keys();
		while(keys.hasNext() ){
			String key = (String)keys.next();
			String value = getValueForKey(key, json);
			// Empty strings are dropped, whether they were read or substituted for failed reads,
			// so {"a":"x","b":""} maps to only a=x.
			if(!value.equals("")){
				mappedObject.put(key, value);
			}
		}
		return mappedObject;
	}
	
	private String getValueForKey(String key, JSONObject jsonObject){
		String value = "";
		try {
			value = jsonObject.getString(key);
		} catch (JSONException e) {			
		}
		return value;
	}
}
