package com.zaldarex.utils.network.connection;

import com.zaldarex.utils.network.url_addresses.Server;
import com.zaldarex.utils.network.url_addresses.UriBuilder;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Builds POST requests with fixed timeouts and the supplied User-Agent header.
 */
public class HttpRequestBuilder
{
	private UriBuilder	uriBuilder;
	private UserAgent	userAgent;

	public HttpRequestBuilder(UriBuilder uriBuilder, UserAgent userAgent)
	{
		this.uriBuilder = uriBuilder;
		this.userAgent = userAgent;
	}

	public HttpPost create(Server server, String relativeRequestUrl)
	{
		// getUri yields null when the joined address is not a valid URI.
		HttpPost request = new HttpPost(uriBuilder.getUri(server, relativeRequestUrl));

		HttpParams httpParameters = new BasicHttpParams();
		// Set the timeout in milliseconds until a connection is established.
		int timeoutConnection = 3000;
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		// Set the default socket timeout (SO_TIMEOUT)
		// in milliseconds which is the timeout for waiting for data.
		int timeoutSocket = 2 * 60 * 1000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

		request.setParams(httpParameters);
		// The header is set on every built request, overwriting any earlier User-Agent value.
		request.setHeader("User-Agent", userAgent.getUserAgentString());

		return request;
	}
}
