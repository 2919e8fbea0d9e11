package uy.com.selriLor.android.MYHYV.classes.network.requests.specific;

import android.content.Context;

import com.zaldarex.utils.network.variables.list.VariableList;

import uy.com.selriLor.android.MYHYV.classes.model.auth.RegisterData;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.RegisterCallback;
import uy.com.selriLor.android.MYHYV.classes.network.inserters.RegisterDataParameterInserter;
import uy.com.selriLor.android.MYHYV.classes.network.requests.GenericAsyncRequest;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific.RegisterResponseHandler;

/**
 * Solicitud Asincrono para registro de usuarios
 *
 *
 */
public class RegisterRequest extends GenericAsyncRequest {

    /**
     * Constructor
     * @param context Contexto
     * @param callback Callback de respuesta
     */
    public RegisterRequest(Context context,RegisterCallback callback) {
        // The callback is not kept here. It reaches the server reply only through the
        // RegisterResponseHandler given to the superclass.
        super(context,new RegisterResponseHandler(callback));
    }

    /**
     * Inicia la solicitud
     * @param data Datos de registro de la uyuariona
     */
    public void start(RegisterData data){
        VariableList parameters=initializeParameters();

        // The inserter writes the registration fields into the same list that start sends below,
        // so it must run before start.
        RegisterDataParameterInserter inserter=new RegisterDataParameterInserter();
        inserter.insert(parameters, data);


        start(getConnectors().register(),parameters);
    }
}
