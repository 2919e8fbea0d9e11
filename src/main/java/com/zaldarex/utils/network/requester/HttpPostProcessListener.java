/*
 * Callbacks from HttpAsyncRequester: parsed JSON on success, or a single call for failure or
 * cancellation.
 */
package com.zaldarex.utils.network.requester;

import org.json.JSONObject;

public interface HttpPostProcessListener
{
	void onUserRequestIsComplete(JSONObject result);

	void onUserRequestIsCancelled();
}
