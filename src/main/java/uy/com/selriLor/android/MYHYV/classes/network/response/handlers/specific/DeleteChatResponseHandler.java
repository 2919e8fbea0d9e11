/*
 * Reports a successful chat deletion to DeleteChatCallback through onDeleteChatRetrieved and
 * ignores the response body. Errors, cancellation, and invalid or not-logged replies use the
 * inherited defaults.
 */
package uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific;

import org.json.JSONObject;

import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.DeleteChatCallback;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.GenericResponseHandler;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.JsonResponseHandler;

public class DeleteChatResponseHandler extends GenericResponseHandler implements JsonResponseHandler {

    private DeleteChatCallback callback;

    public DeleteChatResponseHandler(DeleteChatCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onOkResponse(JSONObject response) {
        if (getCallback() != null) {
            getCallback().onDeleteChatRetrieved();
        }
    }

    @Override
    public DeleteChatCallback getCallback() {
        return callback;
    }
}
