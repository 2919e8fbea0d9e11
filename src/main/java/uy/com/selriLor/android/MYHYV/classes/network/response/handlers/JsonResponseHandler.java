/*
 * Declares the five outcomes a JSON request can end in: a success body, an error body,
 * cancellation, an unusable response, or a not-logged-in reply.
 */
package uy.com.selriLor.android.MYHYV.classes.network.response.handlers;

import org.json.JSONObject;

/**
 * Interface for all Json response handlers.
 */
public interface JsonResponseHandler {

    public void onOkResponse(JSONObject response);

    public void onErrorResponse(JSONObject response);

    public void onRequestCanceled();

    public void onInvalidResponse();

    public void onNotLoggedResponse();
}
