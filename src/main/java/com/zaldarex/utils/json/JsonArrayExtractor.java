/*
 * Reads the array stored under a key of a JSON object; when the key is missing or does not hold an
 * array, it logs the error and returns an empty array, so it never returns null.
 */
package com.zaldarex.utils.json;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonArrayExtractor {

	public JSONArray parse(JSONObject jsonResponse, String key){
		
		JSONArray jsonArray;
		
		try {
			
			jsonArray = jsonResponse.getJSONArray(key);
			
		} catch (JSONException e) {
			Log.e(this.getClass().getSimpleName(), "Cannot read from response. " + e.getMessage(), e);
			jsonArray = new JSONArray(); 
		}

		return jsonArray;
	}

	
}
