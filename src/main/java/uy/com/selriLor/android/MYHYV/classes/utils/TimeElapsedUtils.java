/*
 * Decides whether a stored update time, given in seconds, lies at least maxTimeElapsed
 * milliseconds in the past.
 */
package uy.com.selriLor.android.MYHYV.classes.utils;

public class TimeElapsedUtils {

    public static boolean needsUpdateTimestamp(int lastSettingsUpdateTimestamp, long maxTimeElapsed) {
        long currentTime = System.currentTimeMillis();
        // The 1000L makes the multiplication long, so large second counts do not overflow int.
        long lastUpdateMillis = lastSettingsUpdateTimestamp * 1000L;
        long msElapsed = currentTime - lastUpdateMillis;
        long timeLeftToNeedUpdate = maxTimeElapsed - msElapsed;

        return (timeLeftToNeedUpdate <= 0L);
    }
}
