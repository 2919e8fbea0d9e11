package uy.com.selriLor.android.MYHYV.activities.base;

import java.util.List;
import java.util.Map;

import uy.com.selriLor.android.MYHYV.classes.network.callbacks.ErrorStatus;

/**
 * Implemented by screens that react to failed network requests; InsideActivity adds logout on
 * NOT_LOGGED over DialogActivity's dialog and toast handling.
 */
public interface RequestHandlerActivity {

    /**
     * Maneja los errores recibidos en una respuesta de red.
     * @param errorStatus Tipo de error.
     * @param globalErrors los errores globales.
     * @param objectErrors Los errores por objeto.
     */
    public void handleRequestErrors(ErrorStatus errorStatus, List<String> globalErrors, Map<String, String> objectErrors);

}
