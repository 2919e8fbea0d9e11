/*
 * Reads the "errors" object of a response as a map from key to message. The map is empty when that
 * object is absent, is not an object, or holds only empty values.
 */
package com.zaldarex.utils.json.mappers.error_messages;

import com.zaldarex.utils.json.JsonObjectExtractor;
import com.zaldarex.utils.json.mappers.StringMapMapper;

import java.util.Map;

import org.json.JSONObject;

public class LocalErrorsMapper {
	
	public Map<String, String> map(JSONObject response){
		JSONObject errorsJson = new JsonObjectExtractor().parse(response, "errors");
		return new StringMapMapper().map(errorsJson);
	}
	
}
