/*
 * Fills a MultipartEntity from a variable list. Variables are pulled until next() returns null,
 * and each is routed by its runtime type to the text or file renderer, which adds a part to the
 * entity. The entity writes its own delimiters, so no boundary text is produced here.
 */
package com.zaldarex.utils.network.variables.renderer.multipart_encoded;

import android.util.Log;

import com.zaldarex.utils.network.variables.FileVariable;
import com.zaldarex.utils.network.variables.TextVariable;
import com.zaldarex.utils.network.variables.Variable;
import com.zaldarex.utils.network.variables.list.VariableList;
import com.zaldarex.utils.network.variables.renderer.mime_encoded.MimeBoundaryRenderer;

import org.apache.http.entity.mime.MultipartEntity;

public class MultipartVariableListRenderer {

    public void render(MultipartEntity entity, MultipartTextVariableRenderer multipartTextVariableRenderer,
                                             MultipartFileVariableRenderer multipartFileVariableRenderer,
                                             MimeBoundaryRenderer boundary, VariableList list) {
        if (list != null) {
            // An empty list leaves the entity without parts.
            for (Variable currentVariable = list.next(); currentVariable != null; currentVariable = list.next()) {
                renderVariable(entity, currentVariable, multipartTextVariableRenderer, multipartFileVariableRenderer);
            }
        } else {
            // A null list adds no parts and is only logged.
            Log.i(this.getClass().getSimpleName(), "Trying to render null variable list");
        }
    }

    private void renderVariable(MultipartEntity entity, Variable variable,
                                MultipartTextVariableRenderer text_renderer,
                                MultipartFileVariableRenderer file_renderer) {
        if (variable instanceof TextVariable) {
            text_renderer.render(entity, (TextVariable) variable);
        } else if (variable instanceof FileVariable) {
            file_renderer.render(entity, (FileVariable) variable);
        } else {
            // Variables of other types are logged and left out of the entity.
            Log.e(this.getClass().getSimpleName(), "Trying to render unknown variable type");
        }
    }
}
