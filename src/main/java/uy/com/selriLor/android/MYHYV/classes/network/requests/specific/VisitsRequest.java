package uy.com.selriLor.android.MYHYV.classes.network.requests.specific;

import android.content.Context;

import com.zaldarex.utils.network.variables.list.VariableList;

import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.VisitsCallback;
import uy.com.selriLor.android.MYHYV.classes.network.requests.GenericAsyncRequest;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific.VisitsResponseHandler;

/**
 * Solicitud Asincrona para recibir la lista de personas que vieron el perfil de la usuario
 *
 *
 */
public class VisitsRequest extends GenericAsyncRequest {


    /**
     * Constructor
     * @param context Contexto
     * @param callback Callback de respuesta
     */
    public VisitsRequest(Context context,VisitsCallback callback) {
        super(context,new VisitsResponseHandler(callback));
    }

    /**
     * Inicia la solicitud
     */
    public void start(){
        // This request takes no input. Only the parameters returned by initializeParameters are
        // sent.
        VariableList parameters=initializeParameters();

        start(getConnectors().getVisits(),parameters);
    }
}
