/*
 * Tracks the single activity in the foreground through static state that activities update from
 * their resume and pause callbacks. Calls must alternate, resume and then pause, for the same
 * instance. Any other order throws IllegalStateException, for example two resumes in a row or a
 * pause from a different activity.
 */
package uy.com.selriLor.android.MYHYV.classes.utils;

import android.app.Activity;

public class ApplicationState {
    private static boolean activityVisible;
    private static Activity activityOnForeground;

    public static boolean isActivityVisible() {
        return activityVisible;
    }

    public static void activityResumed(Activity activity) {
        if (activityOnForeground != null) {
            throw new IllegalStateException();
        }
        activityVisible = true;
        activityOnForeground = activity;
    }

    public static void activityPaused(Activity activity) {
        if (activityOnForeground != activity) {
            throw new IllegalStateException();
        }
        activityVisible = false;
        activityOnForeground = null;
    }

    /**
     * Returns null both when nothing is registered and when the registered activity does not
     * currently have window focus.
     */
    public static Activity getForegroundActivity() {
        Activity result = activityOnForeground;
        // paranoid mode on: assure the window got focus
        if (result != null && !result.hasWindowFocus()) {
            result = null;
        }
        return result;
    }
}
