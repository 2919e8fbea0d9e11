/*
 * TargetMapper that reads one key as a double and passes it by reflection to a setter on the
 * target.
 */
package com.zaldarex.utils.json.mappers;

import com.zaldarex.utils.log.MapperLogger;

import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * Reads a number (or a numeric string) into a double setter.
 */
public class DoubleMapper implements TargetMapper {

	private String key;
	private Method method;

	public DoubleMapper(String key, Method method){
		this.key = key;
		this.method = method;
	}

	@Override
	public void map(JSONObject json, Object target) {
		try {
			// An integer 3 arrives as 3.0; a string that is not a number throws and is only
			// logged.
			method.invoke(target, json.getDouble(key));
		} catch (Exception e) {
			// A missing key leaves the target unchanged.
			MapperLogger.MapFailed(this, e);
		}
	}

}
