/*
 * Contract for building and returning a new value from one JSON object.
 */
package com.zaldarex.utils.json.mappers;

import org.json.JSONObject;

public interface ReturnMapper<T> {
	
	public T map(JSONObject json);
}
