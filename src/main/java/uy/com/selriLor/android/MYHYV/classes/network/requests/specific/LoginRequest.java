/*
 * Sends a login call: start fills the list from initializeParameters with the login data, then
 * with extra data taken from the given GcmTools, and posts it to the login connector.
 * LoginResponseHandler, built in the constructor from the context and callback, receives the
 * reply.
 */
package uy.com.selriLor.android.MYHYV.classes.network.requests.specific;

import android.content.Context;

import com.zaldarex.utils.network.variables.list.VariableList;

import uy.com.selriLor.android.MYHYV.classes.model.auth.LoginData;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.LoginCallback;
import uy.com.selriLor.android.MYHYV.classes.network.inserters.LoginDataParameterInserter;
import uy.com.selriLor.android.MYHYV.classes.network.requests.GenericAsyncRequest;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific.LoginResponseHandler;
import uy.com.selriLor.android.MYHYV.services.GcmTools;

public class LoginRequest extends GenericAsyncRequest {

    public LoginRequest(Context context,LoginCallback callback){
        super(context,new LoginResponseHandler(context,callback));
    }


    public void start(LoginData data, GcmTools tools){
        VariableList list = initializeParameters();
        LoginDataParameterInserter dataInserter = new LoginDataParameterInserter();
        // The login data goes in before the GcmTools data, and both go into the same list.
        dataInserter.insert(list,data);
        dataInserter.insertAdditionalData(list,tools);
        start(getConnectors().login(), list);
    }

}
