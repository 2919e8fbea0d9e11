/*
 * Adds the timestamp of the last hashtag message as timestamp under the hashtag generator, written
 * with Long.toString, so 1700 becomes "1700". HashtagMessageSendParameterInserter builds on this
 * method.
 */
package uy.com.selriLor.android.MYHYV.classes.network.inserters;

import com.zaldarex.utils.network.variables.VariableGenerator;
import com.zaldarex.utils.network.variables.list.VariableList;

public class HashtagMessageListParameterInserter extends ParameterInserter {
    public HashtagMessageListParameterInserter() {
        super(new VariableGenerator("hashtag"));
    }

    public void insert(VariableList p_parameters, long p_lastMessageTimestamp) {
        p_parameters.add(getVariableGenerator().createWithArray("timestamp", Long.toString(p_lastMessageTimestamp)));
    }
}
