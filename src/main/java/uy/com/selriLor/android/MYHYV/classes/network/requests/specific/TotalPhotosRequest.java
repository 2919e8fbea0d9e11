package uy.com.selriLor.android.MYHYV.classes.network.requests.specific;

import android.content.Context;

import com.zaldarex.utils.network.variables.list.VariableList;

import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.TotalPhotosCallback;
import uy.com.selriLor.android.MYHYV.classes.network.requests.GenericAsyncRequest;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific.TotalPhotosResponseHandler;

/**
 * Solicitud Asincrona para recibir la cantidad de fotos dados de altas en el sitio
 *
 *
 */
public class TotalPhotosRequest extends GenericAsyncRequest {


    /**
     * Constructor
     * @param context Contexto
     * @param callback Callback de respuesta
     */
    public TotalPhotosRequest(Context context,TotalPhotosCallback callback) {
        super(context,new TotalPhotosResponseHandler(callback));
    }

    /**
     * Inicia la solicitud
     */
    public void start(){
        // This request takes no input. Only the parameters returned by initializeParameters are
        // sent.
        VariableList parameters=initializeParameters();

        start(getConnectors().totalPhotos(),parameters);
    }
}
