/*
 * TargetMapper that reads one key as a boolean and passes it by reflection to a setter on the
 * target.
 */
package com.zaldarex.utils.json.mappers;

import com.zaldarex.utils.log.MapperLogger;

import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * Reads a JSON boolean (true/false, or the strings "true"/"false") into a boolean setter.
 */
public class BasicBooleanMapper implements TargetMapper {

	private String key;
	private Method method;

	public BasicBooleanMapper(String key, Method method){
		this.key = key;
		this.method = method;
	}

	@Override
	public void map(JSONObject json, Object target) {
		try {
			// A number such as 1 is not a boolean for getBoolean, so it throws and is only logged.
			method.invoke(target, json.getBoolean(key));
		} catch (Exception e) {
			// A missing key leaves the target unchanged.
			MapperLogger.MapFailed(this, e);
		}
	}

}
