/*
 * Logs a warning tagged with the caller's simple class name when mapping fails, provided logging
 * is enabled.
 */
package com.zaldarex.utils.log;

import android.util.Log;

public class MapperLogger extends Logger
{
	public static void MapFailed(Object context, Exception ex)
	{
		if (showLog())
		{
			Log.w(context.getClass().getSimpleName(), "Mapping failed: " + ex.getMessage());
		}
	}
}
