package uy.com.selriLor.android.MYHYV.classes.network.response;

import org.json.JSONObject;

import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.JsonResponseHandler;

/**
 * Procesador de Respuesta de JSON en formato del servidor
 *
 *
 */
public class JsonResponseProcessor {


    /**
     * Procesa la JSON y ejecuta los callback correspondientes
     * @param json JSON de respuesta
     * @param statusParser Parser para evaluar el estado de la respuesta
     * @param responseHandler Handler para el procesamiento
     */
    public void process(JSONObject json, JsonStatusParser statusParser, JsonResponseHandler responseHandler) {
        // With no handler or no parser the response is dropped. No callback runs at all.
        if (responseHandler==null || statusParser==null) return;

        // A null json matches none of the three states and ends in onInvalidResponse. So does a
        // missing status or any status other than ok, error or notlogged.
        if (statusParser.isOKResponseJSON(json)) {
            responseHandler.onOkResponse(json);
        } else if (statusParser.isErrorResponseJSON(json)) {
            responseHandler.onErrorResponse(json);
        } else if (statusParser.isNotloggedResponseJSON(json)) {
            responseHandler.onNotLoggedResponse();
        } else {
            responseHandler.onInvalidResponse();
        }

    }
}
