package com.zaldarex.utils.network.variables.renderer.mime_encoded;

public class BoundaryStringFactory {
	/**
	 * Fixed delimiter shared by every request; it must never appear inside any part body.
	 */
	public String getBoundary() {
		return "zaldarex-boundary";
	}
}
