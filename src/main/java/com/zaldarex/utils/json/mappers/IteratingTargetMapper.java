/*
 * Fills one list-valued property of a target object. It takes the array under its key, turns it
 * into a list with the list mapper and passes that list to the reflected method on the target.
 */
package com.zaldarex.utils.json.mappers;

import com.zaldarex.utils.json.JsonArrayExtractor;
import com.zaldarex.utils.log.MapperLogger;

import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONObject;

public class IteratingTargetMapper<T> implements TargetMapper {

	private IteratingMapper<T> listMapper;
	private Method method;
	private String key;

	public IteratingTargetMapper(String key, Method method, IteratingMapper<T> listMapper){
		this.key = key;
		this.method = method; 
		this.listMapper = listMapper;
	}
	
	@Override
	public void map(JSONObject json, Object target) {
		try {
			
			JsonArrayExtractor extractor = new JsonArrayExtractor();
			JSONArray jsonArray = extractor.parse(json, key);
			// A missing key gives an empty array and so an empty list. The method must accept that
			// one list argument, and any failure to invoke it is only logged.
			method.invoke(target, listMapper.map(jsonArray));
			
		} catch (Exception e) {
			MapperLogger.MapFailed(this, e);
		}
		
	}

}
