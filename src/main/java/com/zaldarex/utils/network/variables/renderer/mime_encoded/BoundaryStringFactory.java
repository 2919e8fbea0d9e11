package com.zaldarex.utils.network.variables.renderer.mime_encoded;

import java.util.UUID;

public class BoundaryStringFactory {
	/**
	 * A fresh random delimiter on every call, so no fixed text that a part body may hold ends it.
	 */
	public String getBoundary() {
		return "zaldarex-boundary-" + UUID.randomUUID();
	}
}
