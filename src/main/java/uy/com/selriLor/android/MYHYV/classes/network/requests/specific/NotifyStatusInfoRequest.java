/*
 * Asks the server for notification status with only the base parameters, posting to the
 * notifyStatus connector. NotifyStatusInfoResponseHandler, given the context and callback, handles
 * the reply.
 */
package uy.com.selriLor.android.MYHYV.classes.network.requests.specific;

import android.content.Context;

import com.zaldarex.utils.network.variables.list.VariableList;

import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.NotifyStatusCallback;
import uy.com.selriLor.android.MYHYV.classes.network.requests.GenericAsyncRequest;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific.NotifyStatusInfoResponseHandler;

public class NotifyStatusInfoRequest extends GenericAsyncRequest {

    public NotifyStatusInfoRequest(Context context, NotifyStatusCallback callback){
        super(context,new NotifyStatusInfoResponseHandler(context,callback));

    }

    /**
     * Takes no arguments because no request-specific data is inserted.
     */
    public void start(){
        VariableList list = initializeParameters();
        start(getConnectors().notifyStatus(),list);

    }
}
