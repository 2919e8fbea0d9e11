/*
 * Writes one text field as a form-data part: a Content-Disposition header naming the key, a blank
 * line, the value, then CRLF. The delimiter line before it is written by the list renderer.
 */
package com.zaldarex.utils.network.variables.renderer.mime_encoded;

import com.zaldarex.utils.network.variables.TextVariable;

import java.io.IOException;
import java.io.OutputStream;

public class MimeTextVariableRenderer {
    public void render(OutputStream os, TextVariable variable){
        // A null variable, a null key or an empty key is rejected before any byte is written, so
        // no partial header reaches the stream.
        if (variable == null || variable.getKey() == null)
            throw new RuntimeException("Null text variable or some element missing");
        if (variable.getKey().equals(""))
            throw new RuntimeException("Empty key");

        String quote = "\"";
        String crln = "\r\n";
        String toWrite = "Content-Disposition: form-data; name=" + quote + variable.getKey() + quote + crln
                            + crln + variable.getValue() + crln;

        writeString(os, toWrite);
    }

    private void writeString(OutputStream os, String toWrite) {
        try {
            // getBytes uses the platform default charset for both header and value.
            os.write(toWrite.getBytes());
        } catch (IOException e) {
            // As in the file renderer, a write failure is rethrown unchecked.
            throw new RuntimeException("Failed to write string: " + e.getMessage(), e);
        }
    }
}
