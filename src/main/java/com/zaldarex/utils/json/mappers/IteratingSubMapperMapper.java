/*
 * Reads each element of a JSON array as an object, maps it with one single-object mapper and
 * collects the results in array order.
 */
package com.zaldarex.utils.json.mappers;

import com.zaldarex.utils.log.MapperLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IteratingSubMapperMapper<T> implements IteratingMapper<T> {
	
	private ReturnMapper<T> subMapper;
	
	public IteratingSubMapperMapper(ReturnMapper<T> subMapper){
		this.subMapper = subMapper;
	}
	
	public List<T> map(JSONArray json) {
		List<T> result = new ArrayList<T>();
		try {
			for(int i=0; i< json.length(); i++){
				JSONObject actualJson = json.getJSONObject(i);
				T mappedObject = subMapper.map(actualJson);
				result.add(mappedObject);
			}
		} catch (Exception e) {
			// Any failure discards the partial results and returns null rather than a shorter
			// list. One example is an element that is not an object.
			result = null;
			MapperLogger.MapFailed(this, e);
		}
		return result;
	}

}
