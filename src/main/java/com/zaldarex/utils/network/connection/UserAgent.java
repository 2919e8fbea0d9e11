/*
 * Supplies the User-Agent header value that HttpRequestBuilder sets on each POST request.
 */
package com.zaldarex.utils.network.connection;

public interface UserAgent
{
	String getUserAgentString();
}
