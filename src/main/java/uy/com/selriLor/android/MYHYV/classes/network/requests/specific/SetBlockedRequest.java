package uy.com.selriLor.android.MYHYV.classes.network.requests.specific;

import android.content.Context;

import com.zaldarex.utils.network.variables.list.VariableList;

import uy.com.selriLor.android.MYHYV.classes.model.nearby.Person;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.SetBlockedCallback;
import uy.com.selriLor.android.MYHYV.classes.network.inserters.SetBlockedParameterInserter;
import uy.com.selriLor.android.MYHYV.classes.network.requests.GenericAsyncRequest;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific.SetBlockedResponseHandler;

/**
 * Solicitud Asincrona para bloquear o desbloquear a un usuario
 *
 *
 */
public class SetBlockedRequest extends GenericAsyncRequest {

    /**
     * Constructor
     * @param context Contexto
     * @param callback Callback de respuesta
     */
    public SetBlockedRequest(Context context,SetBlockedCallback callback) {
        super(context,new SetBlockedResponseHandler(callback));
    }

    /**
     * Inicia la solicitud
     * @param user Usuario a bloquear o desbloquear
     * @param setBlock True para bloquear,false para desbloquear
     */
    public void start(Person user,boolean setBlock){
        VariableList parameters=initializeParameters();

        SetBlockedParameterInserter inserter=new SetBlockedParameterInserter();
        // The user id is inserted the same way for blocking and unblocking. Only the endpoint
        // chosen below tells the server which one to do.
        inserter.insert(parameters, user.getId());


        // Each call starts exactly one request, to either the block or the unblock endpoint, with
        // the same parameters.
        if(setBlock) {
            start(getConnectors().setBlocked(), parameters);
        }else{
            start(getConnectors().unsetBlocked(), parameters);
        }
    }
}
