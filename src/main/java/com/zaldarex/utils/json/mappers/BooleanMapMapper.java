/*
 * Turns each key of a flat JSON object into a Boolean entry. Each value is read as an integer,
 * with zero meaning false and any other number meaning true.
 */
package com.zaldarex.utils.json.mappers;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BooleanMapMapper implements ReturnMapper<Map<String,Boolean>> {

	@Override
	public Map<String, Boolean> map(JSONObject json) {
		Map<String, Boolean> mappedObject = new HashMap<String, Boolean>();
		Iterator<?> keys = json.keys();
		while(keys.hasNext() ){
			String key = (String)keys.next();
			Boolean value = getValueForKey(key, json);
			
			if (value!=null) {
				mappedObject.put(key, value);
			}
		}
		return mappedObject;
	}
	
	private Boolean getValueForKey(String key, JSONObject jsonObject){
		Boolean value = null;
		try {
			// Keys whose value cannot be read as an int throw here and are left null, so map()
			// leaves them out. A true or false literal is one such value.
			int valueAsInt = jsonObject.getInt(key);
			value = valueAsInt!=0;
		} catch (JSONException e) {			
		}
		return value;
	}
}
