package uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific;

import org.json.JSONObject;

import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.LogoutCallback;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.GenericResponseHandler;

/**
 * Reports a successful logout. The body is not read and no session state is changed here.
 */
public class LogoutResponseHandler extends GenericResponseHandler {

    private LogoutCallback callback;

    public LogoutResponseHandler(LogoutCallback callback){
        this.callback = callback;
    }

    @Override
    public void onOkResponse(JSONObject json) {
        // Ignored silently when no callback is set.
        if(callback != null){
            callback.onLogoutSuccess();
        }
    }

    @Override
    public LogoutCallback getCallback() {
        return callback;
    }

}
