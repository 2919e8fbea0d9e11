/*
 * Supplies the shared failure handling for JSON response handlers: each failure hook reports to
 * the callback returned by the abstract getCallback() and tags it with an ErrorStatus. Only error
 * responses carry server detail, which is mapped into a list of global messages and a map of keyed
 * local messages. The cancel, invalid and not-logged paths pass empty collections, so receivers
 * can iterate without null checks. A null callback makes every hook a no-op, and subclasses reuse
 * onInvalidResponse when their own parsing fails.
 */
package uy.com.selriLor.android.MYHYV.classes.network.response.handlers;

import com.zaldarex.utils.json.mappers.error_messages.GlobalErrorsMapper;
import com.zaldarex.utils.json.mappers.error_messages.LocalErrorsMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import uy.com.selriLor.android.MYHYV.classes.network.callbacks.ErrorStatus;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.RequestResponseCallback;

/**
 * Root Json response handler.
 */
public abstract class GenericResponseHandler implements JsonResponseHandler {

    /**
     * Default Json error response.
     * @param response
     */
    public void onErrorResponse(JSONObject response) {
        if (getCallback() != null) {
            // Both error sets are read from the same response body: global errors come back as a
            // plain list and local errors as a map with string keys.
            List<String> globalErrors = new GlobalErrorsMapper().map(response);
            Map<String, String> localErrors = new LocalErrorsMapper().map(response);
            getCallback().onRequestFailed(ErrorStatus.ERROR_RECEIVED, globalErrors, localErrors);
        }
    }

    /**
     * Default cancel request.
     */
    public void onRequestCanceled() {
        if (getCallback() != null) {
            getCallback().onRequestFailed(ErrorStatus.CANCELED, new ArrayList<String>(), new HashMap<String, String>());
        }
    }

    /**
     * Default invalid response.
     */
    public void onInvalidResponse() {
        if (getCallback() != null) {
            // Invalid responses are reported as CONNECTION_ERROR, so a receiver cannot tell a
            // malformed body from a network failure by status alone.
            getCallback().onRequestFailed(ErrorStatus.CONNECTION_ERROR, new ArrayList<String>(), new HashMap<String, String>());
        }
    }

    /**
     * Default not logged response.
     */
    public void onNotLoggedResponse() {
        if (getCallback() != null) {
            getCallback().onRequestFailed(ErrorStatus.NOT_LOGGED, new ArrayList<String>(), new HashMap<String, String>());
        }
    }

    /**
     * Each subclass narrows the return type to its own callback interface, so its onOkResponse can
     * reach type-specific success methods while these defaults see only RequestResponseCallback.
     */
    public abstract RequestResponseCallback getCallback();
}
