/*
 * Base for asynchronous POST requests. It inherits the shared parameter building, sends through an
 * HttpAsyncRequester and routes replies to a JsonResponseReceiver wrapping the given handler.
 * Subclasses pass their POST method and parameter list to start; stop cancels through the same
 * requester.
 */
package uy.com.selriLor.android.MYHYV.classes.network.requests;

import android.content.Context;

import com.zaldarex.utils.network.requester.HttpAsyncRequester;
import com.zaldarex.utils.network.variables.list.VariableList;

import org.apache.http.client.methods.HttpPost;

import uy.com.selriLor.android.MYHYV.classes.network.response.JsonResponseProcessor;
import uy.com.selriLor.android.MYHYV.classes.network.response.JsonResponseReceiver;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.JsonResponseHandler;

public class GenericAsyncRequest extends GenericRequestParameterSetter {

	/**
	 * One requester per request object; start and stop both act on this instance.
	 */
	private HttpAsyncRequester requester;
	private JsonResponseReceiver receiver;

	public GenericAsyncRequest(Context c, JsonResponseHandler handler) {
		super(c);
		requester = new HttpAsyncRequester();

		// Without a handler the receiver stays null and is passed to the requester unchanged.
		if (handler != null) {
			receiver = new JsonResponseReceiver(new JsonResponseProcessor(),
					handler);
		} else {
			receiver = null;
		}
	}

	public void stop() {
		requester.cancel(true);
	}

	protected void start(HttpPost httpPostMethod, VariableList parameters) {
		requester.processData(httpPostMethod, parameters, receiver);
	}

}
