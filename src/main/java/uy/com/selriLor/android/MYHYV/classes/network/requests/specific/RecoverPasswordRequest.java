/*
 * Starts password recovery. start writes the RecoverPassData into the list from
 * initializeParameters with RecoverPasswordParameterInserter and posts it to the recoverPassword
 * connector, and RecoverPasswordResponseHandler hands the answer to the callback.
 */
package uy.com.selriLor.android.MYHYV.classes.network.requests.specific;

import android.content.Context;

import com.zaldarex.utils.network.variables.list.VariableList;

import uy.com.selriLor.android.MYHYV.classes.model.auth.RecoverPassData;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.RecoverPasswordCallback;
import uy.com.selriLor.android.MYHYV.classes.network.inserters.RecoverPasswordParameterInserter;
import uy.com.selriLor.android.MYHYV.classes.network.requests.GenericAsyncRequest;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific.RecoverPasswordResponseHandler;

public class RecoverPasswordRequest extends GenericAsyncRequest{

    public RecoverPasswordRequest(Context context,RecoverPasswordCallback callback){
        super(context,new RecoverPasswordResponseHandler(callback));
    }


    /**
     * Everything the request sends beyond the base parameters comes from data; the callback
     * reaches only the handler built in the constructor.
     */
    public void start(RecoverPassData data){
        VariableList list = initializeParameters();
        RecoverPasswordParameterInserter inserter = new RecoverPasswordParameterInserter();
        inserter.insert(list,data);
        start(getConnectors().recoverPassword(), list);
    }
}
