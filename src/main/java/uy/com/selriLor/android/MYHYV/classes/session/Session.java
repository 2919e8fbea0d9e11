package uy.com.selriLor.android.MYHYV.classes.session;

import android.content.Context;

/**
 * This class represents a session in the application. The only option available at this point is
 * to close the session, which cleans the local database, the Facebook session, the stored session
 * information and the help dialog state.
 *
 */
public class Session {
    private final Context context;

    public Session(Context context) {
        this.context = context;
    }

    /**
     * Builds a fresh CleanAll for each close. All cleaning runs synchronously on the calling
     * thread, including commits and database deletion.
     */
    public void close() {
        CleanAll cleaner = new CleanAll(context);
        cleaner.clean();
    }
}
