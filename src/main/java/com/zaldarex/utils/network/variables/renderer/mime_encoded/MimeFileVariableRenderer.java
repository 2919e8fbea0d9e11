package com.zaldarex.utils.network.variables.renderer.mime_encoded;

import com.zaldarex.utils.network.variables.FileVariable;

import java.io.IOException;
import java.io.OutputStream;

public class MimeFileVariableRenderer {

    /**
     * Writes the header, a blank line, the raw bytes, then CRLF so the next delimiter starts on
     * its own line. An IOException is rethrown unchecked, as the text renderer does, so no later
     * part follows a cut one.
     */
    public void render(OutputStream streamToWriteBytes, FileVariable variable) {
        try {
            String crln = "\r\n";
            String quote = "\"";
            String header = "Content-Disposition: form-data; name=" + quote + variable.getKey() + quote
                    + "; filename=" + quote + variable.getFilename() + quote + crln + crln;
            streamToWriteBytes.write(header.getBytes());
            streamToWriteBytes.write(variable.getValue());
            streamToWriteBytes.write(crln.getBytes());
        } catch (IOException e) {
            throw new RuntimeException("Failed to write file: " + e.getMessage(), e);
        }
    }
}
