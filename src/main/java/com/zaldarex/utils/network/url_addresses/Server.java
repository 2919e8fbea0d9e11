/*
 * Supplies three address pieces that UriBuilder joins in order: host, relativePath, controller.
 */
package com.zaldarex.utils.network.url_addresses;

public interface Server
{
	String host();

	String relativePath();

	String controller();
}
