/*
 * Maps one JSON field onto a target through a reflected setter. map reads the string at key,
 * converts it with Gender.fromString, and invokes method on the target with the result.
 */
package uy.com.selriLor.android.MYHYV.classes.mappers.common;

import com.zaldarex.utils.json.mappers.TargetMapper;
import com.zaldarex.utils.log.MapperLogger;

import java.lang.reflect.Method;

import org.json.JSONObject;

import uy.com.selriLor.android.MYHYV.classes.model.common.Gender;

/**
 * Reads "m" or "f" under the key into a setter taking a Gender. Any other text passes null.
 */
public class GenderMapper implements TargetMapper {

    private String key;
    private Method method;

    public GenderMapper(String key, Method method) {
        this.key = key;
        this.method = method;
    }

    @Override
    public void map(JSONObject json, Object target) {
        try {
            // getString throws when the key is missing, and invoke throws when the method does not
            // fit the target. Both are caught and logged, so map never throws.
            method.invoke(target, Gender.fromString(json.getString(key)));
        } catch (Exception e) {
            // A missing key leaves the target unchanged.
            MapperLogger.MapFailed(this, e);
        }
    }
}
