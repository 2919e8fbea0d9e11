/*
 * Writes debug-level request log lines through Android's Log, but only when Logger.showLog allows
 * it.
 */
package com.zaldarex.utils.log;

import android.util.Log;

public class HTTPRequestLogger extends Logger
{
	public static void log(String logChapter, String logMessage)
	{
		if (showLog())
		{
			Log.d(logChapter, logMessage);
		}
	}
}
