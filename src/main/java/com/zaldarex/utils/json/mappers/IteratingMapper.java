/*
 * Contract for turning a whole JSON array into a typed list.
 */
package com.zaldarex.utils.json.mappers;

import java.util.List;

import org.json.JSONArray;

public interface IteratingMapper<T> {

	public List<T> map(JSONArray json);
}
