package uy.com.selriLor.android.MYHYV.classes.network.requests.specific;

import android.content.Context;

import com.zaldarex.utils.network.variables.list.VariableList;

import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.TotalUsersCallback;
import uy.com.selriLor.android.MYHYV.classes.network.requests.GenericAsyncRequest;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific.TotalUsersResponseHandler;

/**
 * Solicitud Asincrona para recibir la cantidad de usuarios dados de altas en el sitio
 *
 *
 */
public class TotalUsersRequest extends GenericAsyncRequest {


    /**
     * Constructor
     * @param context Contexto
     * @param callback Callback de respuesta
     */
    public TotalUsersRequest(Context context,TotalUsersCallback callback) {
        super(context,new TotalUsersResponseHandler(callback));
    }

    /**
     * Inicia la solicitud
     */
    public void start(){
        // This request takes no input. Only the parameters returned by initializeParameters are
        // sent.
        VariableList parameters=initializeParameters();

        start(getConnectors().totalUsers(),parameters);
    }
}
