/*
 * Adds to a request the user ids of chats whose online status needs refreshing, so only those
 * profiles are queried. Each chat's last online update is checked against MAX_ELAPSED_UPDATE_TIME
 * through TimeElapsedUtils. Each chat that passes is logged and added as a profile entry under the
 * profiles generator.
 */
package uy.com.selriLor.android.MYHYV.classes.network.inserters;

import android.util.Log;

import com.zaldarex.utils.network.variables.VariableGenerator;
import com.zaldarex.utils.network.variables.list.VariableList;

import java.util.List;

import uy.com.selriLor.android.MYHYV.classes.model.chat.Chat;
import uy.com.selriLor.android.MYHYV.classes.utils.TimeElapsedUtils;

public class IsOnlineListParameterInserter extends ParameterInserter {
    /**
     * 30 * 1000 = 30000, passed as the threshold to TimeElapsedUtils.needsUpdateTimestamp.
     */
    private static final int MAX_ELAPSED_UPDATE_TIME = 30 * 1000;

    public IsOnlineListParameterInserter() {
        super(new VariableGenerator("profiles"));
    }

    public void insert(VariableList p_parameters, List<Chat> p_chats) {
        // The list must be non-null. An empty list, or one where no chat needs an update, adds no
        // entries.
        for (Chat chat : p_chats) {
            if (TimeElapsedUtils.needsUpdateTimestamp(chat.getLastOnlineUpdated(), MAX_ELAPSED_UPDATE_TIME)) {
                Log.d("ONLINE_LIST", String.valueOf(chat.getUserId()));
                p_parameters.add(getVariableGenerator().createWithTwoDimensionsArray("profile", "", String.valueOf(chat.getUserId())));
            }
        }
    }
}
