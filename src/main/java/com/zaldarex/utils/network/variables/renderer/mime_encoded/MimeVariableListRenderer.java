/*
 * Streams a whole variable list as a multipart form-data body into an OutputStream. Each variable
 * taken from the list is preceded by a delimiter line from the boundary renderer. It is then
 * passed to the text or file renderer according to its runtime type. After the last one the
 * closing delimiter is written. The boundary value must match the one the request declares for its
 * body.
 */
package com.zaldarex.utils.network.variables.renderer.mime_encoded;

import android.util.Log;

import com.zaldarex.utils.network.variables.FileVariable;
import com.zaldarex.utils.network.variables.TextVariable;
import com.zaldarex.utils.network.variables.Variable;
import com.zaldarex.utils.network.variables.list.VariableList;

import java.io.IOException;
import java.io.OutputStream;

public class MimeVariableListRenderer {

    public void render(OutputStream os, MimeTextVariableRenderer text_renderer,
                       MimeFileVariableRenderer file_renderer, MimeBoundaryRenderer boundary, VariableList list) {
        if (list != null) {
            // Calls next() until it returns null. For example, an empty list writes only the
            // closing delimiter "--value--\r\n".
            for (Variable currentVariable = list.next(); currentVariable != null; currentVariable = list.next()) {
                writeString(os, boundary.render());
                renderVariable(os, currentVariable, text_renderer, file_renderer);
            }
            writeString(os, boundary.renderFinalBoundary());
        } else {
            // A null list writes nothing at all, not even the closing delimiter; the case is only
            // logged.
            Log.i(this.getClass().getSimpleName(), "Trying to render null variable list");
        }
    }

    private void renderVariable(OutputStream os, Variable variable, MimeTextVariableRenderer text_renderer,
                                MimeFileVariableRenderer file_renderer) {
        if (variable instanceof TextVariable) {
            text_renderer.render(os, (TextVariable) variable);
        } else if (variable instanceof FileVariable) {
            file_renderer.render(os, (FileVariable) variable);
        } else {
            // Other types are logged and skipped, but their delimiter line has already been
            // written just before this call.
            Log.e(this.getClass().getSimpleName(), "Trying to render unknown variable type");
        }
    }

    /**
     * A write failure is rethrown unchecked, as the text renderer does, so the rendering stops.
     */
    private void writeString(OutputStream os, String toWrite) {
        try {
            os.write(toWrite.getBytes());
        } catch (IOException e) {
            throw new RuntimeException("Failed to write string: " + e.getMessage(), e);
        }
    }
}
