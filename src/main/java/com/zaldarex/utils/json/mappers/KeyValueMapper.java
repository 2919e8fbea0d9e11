/*
 * TargetMapper that picks getLong or getInt from the setter's first parameter type and calls the
 * setter by reflection.
 */
package com.zaldarex.utils.json.mappers;

import com.zaldarex.utils.log.MapperLogger;

import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * Calls an int or long setter with the number under the key (a numeric string is read too).
 */
public class KeyValueMapper implements TargetMapper {

	private String key;
	private Method method;

	public KeyValueMapper(String key, Method method){
		this.key = key;
		this.method = method;
	}

	@Override
	public void map(JSONObject json, Object target) {
		try {
			// Only a primitive long parameter gets getLong; every other parameter type is called
			// with the int from getInt.
			if (method.getParameterTypes()[0] == long.class) {
				method.invoke(target, json.getLong(key));
			} else {
				method.invoke(target, json.getInt(key));
			}
		} catch (Exception e) {
			// A missing key or a value of another type leaves the target unchanged.
			MapperLogger.MapFailed(this, e);
		}
	}

}
