/*
 * Turns the body of an Apache HttpClient response into a JSONObject, logging and swallowing any
 * failure.
 */
package com.zaldarex.utils.json;

import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class HttpResponseToJsonParser {

	/**
	 * Reads the response body (UTF-8 unless the response names another charset) as a JSON object.
	 * Returns null when there is no body, it cannot be read, or it is not a JSON object.
	 */
	public JSONObject parse(HttpResponse response){
		JSONObject json = null;
		try {
			json = new JSONObject(EntityUtils.toString(response.getEntity(), "UTF-8"));
		} catch (Exception e) {
			// Catching Exception covers a null entity, read errors and JSONException alike;
			// callers only ever see null.
			Log.e(this.getClass().getSimpleName(), "Cannot parse response. " + e.getMessage(), e);
		}
		return json;
	}
}
