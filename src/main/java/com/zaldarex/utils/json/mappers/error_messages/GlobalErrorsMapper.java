/*
 * Reads the string list under the "global" key of a response. It gives an empty list when the key
 * is absent or does not hold an array.
 */
package com.zaldarex.utils.json.mappers.error_messages;

import com.zaldarex.utils.json.JsonArrayExtractor;
import com.zaldarex.utils.json.mappers.StringArrayListMapper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GlobalErrorsMapper {

	public List<String> map(JSONObject response) {
		JSONArray errors = new JsonArrayExtractor().parse(response, "global");
		return new StringArrayListMapper().map(errors);
	}
}
