/*
 * Sends a prepared POST request with the variable list encoded as a multipart body. A list
 * renderer fills a MultipartEntity, using separate text and file renderers plus a boundary
 * renderer built from a newly generated boundary string. The entity is attached to the request
 * before execution. Transport failures are logged as warnings rather than thrown.
 */
package com.zaldarex.utils.network.connection;

import android.util.Log;

import com.zaldarex.utils.network.variables.list.VariableList;
import com.zaldarex.utils.network.variables.renderer.mime_encoded.BoundaryStringFactory;
import com.zaldarex.utils.network.variables.renderer.mime_encoded.MimeBoundaryRenderer;
import com.zaldarex.utils.network.variables.renderer.multipart_encoded.MultipartFileVariableRenderer;
import com.zaldarex.utils.network.variables.renderer.multipart_encoded.MultipartTextVariableRenderer;
import com.zaldarex.utils.network.variables.renderer.multipart_encoded.MultipartVariableListRenderer;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpPostRequester
{
	/**
	 * Returns null when the request has no URI (its address was not a valid one) or the client
	 * throws a ClientProtocolException or IOException. Callers must treat null as a failed request.
	 */
	public HttpResponse doTheRequest(HttpPost requestInfo, VariableList dataList)
	{
		HttpResponse response = null;

		// A null URI comes from UriBuilder when the address string fails to parse; returning early
		// skips building the body at all.
		if (requestInfo.getURI() == null)
		{
			return response;
		}

		MultipartEntity multipartEntity = new MultipartEntity();

		new MultipartVariableListRenderer().render(multipartEntity,
				new MultipartTextVariableRenderer(),
				new MultipartFileVariableRenderer(),
				new MimeBoundaryRenderer(new BoundaryStringFactory().getBoundary()), dataList);

		// Setting the entity replaces any body already on the request, so the request holds only
		// this call's variables.
		requestInfo.setEntity(multipartEntity);

		// A new client on each call means no connection or cookie state carries over between
		// requests.
		DefaultHttpClient client = new DefaultHttpClient();

		try
		{
			// If either exception is caught, response stays null, which the caller reads as a
			// failure.
			response = client.execute(requestInfo);
		}
		catch (ClientProtocolException e)
		{
			Log.w(getClass().getSimpleName(), e.getMessage(), e);
		}
		catch (IOException e)
		{
			Log.w(getClass().getSimpleName(), e.getMessage(), e);
		}

		return response;
	}
}
