/*
 * Handles the reply to an account deletion: on success it notifies DeleteAccountCallback and then
 * closes the local Session built from the stored Context.
 */
package uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific;

import android.content.Context;

import org.json.JSONObject;

import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.DeleteAccountCallback;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.GenericResponseHandler;
import uy.com.selriLor.android.MYHYV.classes.session.Session;

public class DeleteAccountResponseHandler extends GenericResponseHandler{

    private DeleteAccountCallback callback;
    private Context context;

    public DeleteAccountResponseHandler(Context context, DeleteAccountCallback callback) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onOkResponse(JSONObject response) {
        // The session close sits outside this null check, so it happens even when no callback is
        // registered. The callback runs first, so it fires while the session is still open.
        if(getCallback() != null) {
            getCallback().onAccountDeleted();
        }

        // Deleting account from system closes the current session.
        new Session(context).close();
    }

    @Override
    public DeleteAccountCallback getCallback() {
        return callback;
    }
}
