/*
 * Sends a logout call carrying only the base parameters, and a LogoutResponseHandler wrapping the
 * given callback takes the reply.
 */
package uy.com.selriLor.android.MYHYV.classes.network.requests.specific;

import android.content.Context;

import com.zaldarex.utils.network.variables.list.VariableList;

import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.LogoutCallback;
import uy.com.selriLor.android.MYHYV.classes.network.requests.GenericAsyncRequest;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific.LogoutResponseHandler;

public class LogoutRequest extends GenericAsyncRequest {

    public LogoutRequest (Context context, LogoutCallback callback){
        super(context,new LogoutResponseHandler(callback));
    }

    /**
     * Adds nothing after initializeParameters, so the body is only what the base class supplies.
     */
    public void start(){
        VariableList parameters = initializeParameters();
        start(getConnectors().logout(), parameters);
    }

}
