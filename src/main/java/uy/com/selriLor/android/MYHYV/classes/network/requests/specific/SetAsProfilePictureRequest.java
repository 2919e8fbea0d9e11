package uy.com.selriLor.android.MYHYV.classes.network.requests.specific;

import android.content.Context;

import com.zaldarex.utils.network.variables.list.VariableList;

import uy.com.selriLor.android.MYHYV.classes.model.common.Photo;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.SetAsProfileCallback;
import uy.com.selriLor.android.MYHYV.classes.network.requests.GenericAsyncRequest;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific.SetAsProfileResponseHandler;

/**
 * Solicitud Asincrona para establecer como foto de perfil una foto aprovada
 *
 *
 */
public class SetAsProfilePictureRequest extends GenericAsyncRequest {

    /**
     * Constructor
     * @param context Contexto
     * @param callback Callback de respuesta
     */
    public SetAsProfilePictureRequest(Context context,SetAsProfileCallback callback) {
        super(context,new SetAsProfileResponseHandler(callback));
    }

    /**
     * Inicia la solicitud
     * @param photo Foto aprovada de la usuario a establecer como perfil
     */
    public void start(Photo photo){
        // No extra parameters are added. The photo is identified only by its id inside the
        // endpoint.
        VariableList parameters=initializeParameters();

        // A null photo throws here, before the request starts.
        start(getConnectors().setAsProfilePicture(photo.getId()),parameters);
    }
}
