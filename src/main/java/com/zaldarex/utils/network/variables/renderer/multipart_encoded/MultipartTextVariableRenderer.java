/*
 * Adds a text variable to a MultipartEntity as a UTF-8 string part under its key, after checking
 * the key and the value.
 */
package com.zaldarex.utils.network.variables.renderer.multipart_encoded;

import android.util.Log;

import com.zaldarex.utils.network.variables.TextVariable;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class MultipartTextVariableRenderer {
    public void render(MultipartEntity entity, TextVariable variable) {
        // Unlike the mime text renderer, a null value is rejected here too; an empty key also
        // fails.
        if (variable == null || variable.getKey() == null || variable.getValue() == null)
            throw new RuntimeException("Null text variable or some element missing");
        if (variable.getKey().equals(""))
            throw new RuntimeException("Empty key");

        try {
            StringBody stringBody = new StringBody(variable.getValue(), Charset.forName("UTF-8"));
            entity.addPart(variable.getKey(), stringBody);
        } catch (UnsupportedEncodingException e) {
            Log.e(this.getClass().getSimpleName(), e.getMessage(), e);
        }
    }
}
