/*
 * Confirms a mark-as-read request: any successful reply triggers onChatMarkedAsRead without
 * reading the body, and failures use GenericResponseHandler's defaults.
 */
package uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific;

import org.json.JSONObject;

import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.ChatReadCallback;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.GenericResponseHandler;

public class ChatReadResponseHandler extends GenericResponseHandler {

    private ChatReadCallback callback;

    public ChatReadResponseHandler(ChatReadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onOkResponse(JSONObject response) {
        if (callback != null) {
            callback.onChatMarkedAsRead();
        }
    }

    @Override
    public ChatReadCallback getCallback() {
        return callback;
    }
}
