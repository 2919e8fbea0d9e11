/*
 * Performs a POST on the calling thread and returns the response body as JSON, or null when the
 * request fails or the body does not parse.
 */
package com.zaldarex.utils.network.requester;

import com.zaldarex.utils.json.HttpResponseToJsonParser;
import com.zaldarex.utils.log.HTTPRequestLogger;
import com.zaldarex.utils.network.connection.HttpPostRequester;
import com.zaldarex.utils.network.variables.list.VariableList;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

public class HttpSyncRequester
{
	public JSONObject processData(HttpPost requestInfo, VariableList input)
	{
		JSONObject responseJson = null;

		// Rewinding resets the list cursor so that rendering starts from the first variable even
		// if the list was read before.
		input.rewind();

		// These log lines are written only when Logger's switch is on.
		HTTPRequestLogger.log("REQUEST", "url: " + requestInfo.getURI());
		HTTPRequestLogger.log("REQUEST", "variables: " + input.toString());

		HttpResponse response = new HttpPostRequester().doTheRequest(requestInfo, input);

		if (response != null)
		{
			responseJson = new HttpResponseToJsonParser().parse(response);

			if (responseJson != null)
			{
				HTTPRequestLogger.log("REQUEST", "response: " + responseJson.toString());
			}
			else
			{
				// When parsing gives null, the response object's own string form is logged
				// instead.
				HTTPRequestLogger.log("REQUEST", "response: " + response);
			}

		}

		return responseJson;
	}
}
