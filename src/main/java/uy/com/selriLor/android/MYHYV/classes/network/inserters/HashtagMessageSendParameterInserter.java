/*
 * Extends the hashtag list inserter for sending: it writes the timestamp through the parent first,
 * then the message as msg, both under the inherited hashtag generator.
 */
package uy.com.selriLor.android.MYHYV.classes.network.inserters;

import com.zaldarex.utils.network.variables.list.VariableList;

public class HashtagMessageSendParameterInserter extends HashtagMessageListParameterInserter {
    public void insert(VariableList p_parameters, long p_lastMessageTimestamp, String p_message) {
        super.insert(p_parameters, p_lastMessageTimestamp);

        p_parameters.add(getVariableGenerator().createWithArray("msg", p_message));
    }
}
