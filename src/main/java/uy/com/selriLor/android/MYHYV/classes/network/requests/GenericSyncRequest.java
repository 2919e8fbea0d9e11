/*
 * Synchronous counterpart of GenericAsyncRequest. It sends a POST with the shared parameters
 * through an HttpSyncRequester and returns the resulting JSONObject directly to the caller, with
 * no handler involved.
 */
package uy.com.selriLor.android.MYHYV.classes.network.requests;

import android.content.Context;

import com.zaldarex.utils.network.requester.HttpSyncRequester;
import com.zaldarex.utils.network.variables.list.VariableList;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

public class GenericSyncRequest extends GenericRequestParameterSetter {

	private HttpSyncRequester requester;

	public GenericSyncRequest(Context c) {
		super(c);
		requester = new HttpSyncRequester();
	}

	protected JSONObject start(HttpPost httpPostMethod, VariableList parameters) {
		return requester.processData(httpPostMethod, parameters);
	}

}
