/*
 * TargetMapper that reads one key as a String and passes it by reflection to a setter on the
 * target.
 */
package com.zaldarex.utils.json.mappers;

import com.zaldarex.utils.log.MapperLogger;

import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * Calls the setter with the value under the key as a String, its JSON escapes resolved. A number
 * is passed as its text, so 12 gives "12".
 */
public class KeyValueScapedMapper implements TargetMapper {

	private String key;
	private Method method;

	public KeyValueScapedMapper(String key, Method method){
		this.key = key;
		this.method = method;
	}

	@Override
	public void map(JSONObject json, Object target) {
		try {
			// getString turns non-string values into their text, so a boolean true arrives as
			// "true".
			method.invoke(target, json.getString(key));
		} catch (Exception e) {
			// A missing key leaves the target unchanged.
			MapperLogger.MapFailed(this, e);
		}
	}

}
