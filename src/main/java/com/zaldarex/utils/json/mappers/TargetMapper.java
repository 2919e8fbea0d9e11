/*
 * Contract for writing values from a JSON object into an existing target object.
 */
package com.zaldarex.utils.json.mappers;

import org.json.JSONObject;

public interface TargetMapper {
	
	public void map(JSONObject json, Object target);

}
