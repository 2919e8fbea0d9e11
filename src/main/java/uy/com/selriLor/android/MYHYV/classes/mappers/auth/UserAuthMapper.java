/*
 * Builds a UserAuth from a JSON object by giving GenericMapper two key-to-setter bindings, "user"
 * to setUsername and "token" to setToken, resolved by reflection.
 */
package uy.com.selriLor.android.MYHYV.classes.mappers.auth;

import com.zaldarex.utils.json.mappers.GenericMapper;
import com.zaldarex.utils.json.mappers.KeyValueScapedMapper;
import com.zaldarex.utils.json.mappers.ReturnMapper;
import com.zaldarex.utils.json.mappers.TargetMapper;
import com.zaldarex.utils.log.MapperLogger;

import java.util.ArrayList;

import org.json.JSONObject;

import uy.com.selriLor.android.MYHYV.classes.model.auth.UserAuth;

public class UserAuthMapper implements ReturnMapper<UserAuth> {
    @Override
    public UserAuth map(JSONObject json) {
        UserAuth userAuth = new UserAuth();

        try {
            ArrayList<TargetMapper> mappers = new ArrayList<>();
            mappers.add(new KeyValueScapedMapper("user", UserAuth.class.getMethod("setUsername", String.class)));
            mappers.add(new KeyValueScapedMapper("token", UserAuth.class.getMethod("setToken", String.class)));
            GenericMapper mapper = new GenericMapper(mappers);

            mapper.map(json, userAuth);
        } catch (Exception e) {
            userAuth = null;
            MapperLogger.MapFailed(this, e);
        }
        return userAuth;
    }
}
