/*
 * Common type for request fields, letting VariableList hold text and file fields together.
 */
package com.zaldarex.utils.network.variables;

public interface Variable
{
	String getKey();
}
