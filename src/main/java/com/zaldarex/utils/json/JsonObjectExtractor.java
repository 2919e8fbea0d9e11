/*
 * Reads the nested object under a key and silently returns an empty JSONObject when the key is
 * missing or does not hold an object.
 */
package com.zaldarex.utils.json;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectExtractor {

	public JSONObject parse(JSONObject json, String key){
		JSONObject jsonObject;
		try {
			
			jsonObject = json.getJSONObject(key);
			
		} catch (JSONException e) {
			
			jsonObject = new JSONObject();
		}
		return jsonObject;
	}
}
