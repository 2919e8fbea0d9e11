/*
 * Holds the compile-time switch that both logger subclasses check before writing; as set here,
 * logging is off.
 */
package com.zaldarex.utils.log;

public class Logger
{
	protected final static boolean	IS_LOGGING_ACTIVE	= false;

	protected static boolean showLog()
	{
		if (IS_LOGGING_ACTIVE)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
}
