/*
 * TargetMapper for nested objects: it hands the inner JSONObject to a ReturnMapper and sets the
 * result on the target by reflection.
 */
package com.zaldarex.utils.json.mappers;

import com.zaldarex.utils.log.MapperLogger;

import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * Maps the object under the key with the sub-mapper and passes the result to the setter.
 */
public class KeySubmapperMapper<T> implements TargetMapper {

	private String key;
	private Method method;
	/**
	 * Builds the T from the nested object. A result the setter's parameter cannot take makes
	 * invoke throw, and that failure is logged too.
	 */
	private ReturnMapper<T> subMapper;

	public KeySubmapperMapper(String key, Method method, ReturnMapper<T> subMapper){
		this.key = key;
		this.method = method;
		this.subMapper = subMapper;
	}

	@Override
	public void map(JSONObject json, Object target) {
		try {
			// A null from the sub-mapper is passed on as it is.
			method.invoke(target, subMapper.map(json.getJSONObject(key)));
		} catch (Exception e) {
			// A missing key, or a value that is not an object, leaves the target unchanged.
			MapperLogger.MapFailed(this, e);
		}
	}

}
