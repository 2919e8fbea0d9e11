/*
 * Adds a file variable to a MultipartEntity as a stream part under its key, with the variable's
 * filename and its byte count as the part length.
 */
package com.zaldarex.utils.network.variables.renderer.multipart_encoded;

import com.zaldarex.utils.network.variables.FileVariable;

import java.io.ByteArrayInputStream;

import org.apache.http.entity.mime.MultipartEntity;

public class MultipartFileVariableRenderer {
    public void render(MultipartEntity entity, FileVariable variable) {
        ByteArrayInputStream inputStream = new ByteArrayInputStream(variable.getValue());
        MyInputStreamBody streamBody = new MyInputStreamBody(inputStream, variable.getFilename(), variable.getValue().length);
        entity.addPart(variable.getKey(), streamBody);
    }
}
