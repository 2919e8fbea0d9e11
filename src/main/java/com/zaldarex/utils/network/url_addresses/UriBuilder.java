/*
 * Builds a request URI by joining server pieces and a relative path, returning null if the result
 * does not parse.
 */
package com.zaldarex.utils.network.url_addresses;

import java.net.URI;
import java.net.URISyntaxException;

public class UriBuilder
{
	public URI getUri(Server server, String relativeRequestUrl)
	{
		String url = server.host() + server.relativePath() + server.controller() + relativeRequestUrl;

		URI uri = null;

		try
		{
			uri = new URI(url);
		}
		catch (URISyntaxException e)
		{
			// an invalid address yields null
		}

		return uri;
	}
}
