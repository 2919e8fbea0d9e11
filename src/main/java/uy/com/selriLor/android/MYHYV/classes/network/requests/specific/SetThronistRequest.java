package uy.com.selriLor.android.MYHYV.classes.network.requests.specific;

import android.content.Context;

import com.zaldarex.utils.network.variables.list.VariableList;

import uy.com.selriLor.android.MYHYV.classes.model.nearby.Person;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.SetThronistCallback;
import uy.com.selriLor.android.MYHYV.classes.network.inserters.SetThronistParameterInserter;
import uy.com.selriLor.android.MYHYV.classes.network.requests.GenericAsyncRequest;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific.SetThronistResponseHandler;

/**
 * Solicitud Asincrona para activarse desactivarse como Thronista de un usuario
 *
 *
 */
public class SetThronistRequest extends GenericAsyncRequest {

    /**
     * Constructor
     * @param context Contexto
     * @param callback Callback de respuesta
     */
    public SetThronistRequest(Context context,SetThronistCallback callback) {
        super(context,new SetThronistResponseHandler(callback));
    }

    /**
     * Inicia la solicitud
     * @param user Usuario a activarse como Thronista o desactivarse
     * @param setOnThronist True para activarse como Thronista,false para desactivarse
     */
    public void start(Person user,boolean setOnThronist){
        VariableList parameters=initializeParameters();

        SetThronistParameterInserter inserter=new SetThronistParameterInserter();
        // The user id is inserted the same way for activating and deactivating. Only the endpoint
        // chosen below tells the server which one to do.
        inserter.insert(parameters, user.getId());


        // Each call starts exactly one request, to either the set or the unset endpoint, with the
        // same parameters.
        if(setOnThronist) {
            start(getConnectors().setThronist(), parameters);
        }else{
            start(getConnectors().unsetThronist(), parameters);
        }

    }
}
