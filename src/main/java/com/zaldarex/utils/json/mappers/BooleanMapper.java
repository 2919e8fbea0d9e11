/*
 * TargetMapper that turns an integer flag under one key into a boolean, passed by reflection to a
 * setter.
 */
package com.zaldarex.utils.json.mappers;

import com.zaldarex.utils.log.MapperLogger;

import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * Reads an integer flag into a boolean setter: true when non-zero, false when zero, as
 * BooleanMapMapper does.
 */
public class BooleanMapper implements TargetMapper {

	private String key;
	private Method method;

	public BooleanMapper(String key, Method method){
		this.key = key;
		this.method = method;
	}

	@Override
	public void map(JSONObject json, Object target) {
		try {
			// getInt truncates, so 0.5 reads as 0 and gives false, while the string "1" reads as 1
			// and gives true.
			method.invoke(target, json.getInt(key) != 0);
		} catch (Exception e) {
			// A missing key or a value getInt cannot read leaves the target unchanged.
			MapperLogger.MapFailed(this, e);
		}
	}

}
