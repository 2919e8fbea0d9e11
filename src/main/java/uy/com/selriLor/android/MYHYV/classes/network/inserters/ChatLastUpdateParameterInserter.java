/*
 * Adds the timestamp of the last chat update to a request as last_read, under the messages
 * generator.
 */
package uy.com.selriLor.android.MYHYV.classes.network.inserters;

import com.zaldarex.utils.network.variables.VariableGenerator;
import com.zaldarex.utils.network.variables.list.VariableList;

public class ChatLastUpdateParameterInserter extends ParameterInserter {
    public ChatLastUpdateParameterInserter() {
        super(new VariableGenerator("messages"));
    }

    public void insert(VariableList p_parameters, long p_lastUpdateTimestamp) {
        // The long is sent as its decimal string, so a timestamp of 1500 goes out as "1500".
        p_parameters.add(getVariableGenerator().createWithArray("last_read", String.valueOf(p_lastUpdateTimestamp)));
    }
}
