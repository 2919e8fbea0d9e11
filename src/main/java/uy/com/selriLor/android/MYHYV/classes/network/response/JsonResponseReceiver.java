package uy.com.selriLor.android.MYHYV.classes.network.response;

import com.zaldarex.utils.network.requester.HttpPostProcessListener;

import org.json.JSONObject;

import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.JsonResponseHandler;

/**
 * Extensor para recibir una respuesta JSON en formato del servidor por el callback de HttpPostProcessListener
 *
 *
 */
public class JsonResponseReceiver implements HttpPostProcessListener {

    private JsonResponseProcessor responseProcessor;
    private JsonResponseHandler handler;

    /**
     * Constructor
     * @param responseProcessor Procesador de la respuesta
     * @param handler Handler para la respuesta
     */
    public JsonResponseReceiver(JsonResponseProcessor responseProcessor, JsonResponseHandler handler) {
        this.responseProcessor = responseProcessor;
        this.handler = handler;
    }

    @Override
    public void onUserRequestIsComplete(JSONObject json) {
        // A new parser is made for every response. A null handler is tolerated by the processor,
        // but a null responseProcessor throws here.
        responseProcessor.process(json, new JsonStatusParser(), handler);
    }

    @Override
    public void onUserRequestIsCancelled() {
        // A cancellation skips the processor and parser and goes straight to the handler, if there
        // is one.
        if (handler!=null) handler.onRequestCanceled();
    }
}
