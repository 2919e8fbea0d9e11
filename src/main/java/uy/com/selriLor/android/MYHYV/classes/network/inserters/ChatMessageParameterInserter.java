/*
 * Adds a chat message's text to a request as the variable text, under the message generator. The
 * string is passed unchanged, with no null or empty check.
 */
package uy.com.selriLor.android.MYHYV.classes.network.inserters;

import com.zaldarex.utils.network.variables.VariableGenerator;
import com.zaldarex.utils.network.variables.list.VariableList;

public class ChatMessageParameterInserter extends ParameterInserter {
    public ChatMessageParameterInserter() {
        super(new VariableGenerator("message"));
    }

    public void insert(VariableList p_parameters, String p_message) {
        p_parameters.add(getVariableGenerator().createWithArray("text", p_message));
    }
}
