/*
 * Loads profile info with no request-specific data: start sends the base parameters to the
 * profileInfo connector, and ProfileInfoResponseHandler, built with the context and callback,
 * takes the reply.
 */
package uy.com.selriLor.android.MYHYV.classes.network.requests.specific;

import android.content.Context;

import com.zaldarex.utils.network.variables.list.VariableList;

import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.ProfileInfoCallback;
import uy.com.selriLor.android.MYHYV.classes.network.requests.GenericAsyncRequest;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific.ProfileInfoResponseHandler;

public class ProfileInfoRequest extends GenericAsyncRequest {

    public ProfileInfoRequest(Context context,ProfileInfoCallback callback){
        super(context, new ProfileInfoResponseHandler(context,callback));
    }

    /**
     * Unlike PersonProfileInfoRequest, no id goes into the connector, so the caller picks no
     * target.
     */
    public void start(){
        VariableList list = initializeParameters();
        start(getConnectors().profileInfo(), list);
    }
}
