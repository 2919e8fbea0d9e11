/*
 * Runs one synchronous POST on a background thread and reports the parsed JSON to a listener on
 * the UI thread. processData stores the request and listener, rewinds the list and starts the
 * task. A null result and a cancellation both end in onUserRequestIsCancelled.
 */
package com.zaldarex.utils.network.requester;

import android.os.AsyncTask;

import com.zaldarex.utils.network.variables.list.VariableList;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

public class HttpAsyncRequester extends AsyncTask<VariableList, Void, JSONObject>
{
	private HttpPostProcessListener	listener;
	private HttpPost				httpPost;

	public void processData(HttpPost request, VariableList input, HttpPostProcessListener processListener)
	{
		this.httpPost = request;

		this.listener = processListener;

		input.rewind();

		// An AsyncTask can be executed only once, so each request needs a new instance of this
		// class.
		execute(input);
	}

	@Override
	protected JSONObject doInBackground(VariableList... data)
	{
		return (new HttpSyncRequester()).processData(httpPost, data[0]);
	}

	@Override
	protected void onPostExecute(JSONObject result)
	{
		if (listener != null)
		{
			if (result == null)
			{
				listener.onUserRequestIsCancelled();
			}
			else
			{
				listener.onUserRequestIsComplete(result);
			}
		}
	};

	@Override
	protected void onCancelled(JSONObject result)
	{
		if (listener != null)
		{
			listener.onUserRequestIsCancelled();
		}
	};

}
