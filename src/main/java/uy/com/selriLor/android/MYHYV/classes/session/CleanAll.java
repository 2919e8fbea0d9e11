/*
 * Resets local app state by queuing four cleaners in a MultipleCleaner and running them in order:
 * the database, the Facebook session, the stored session preferences, then the help dialog state.
 * Each call builds a new set of cleaners.
 */
package uy.com.selriLor.android.MYHYV.classes.session;

import android.content.Context;

import uy.com.selriLor.android.MYHYV.classes.dialog.help.HelpDialogManager;

public class CleanAll implements Cleanable{
    private Context context;

    public CleanAll(Context context){
        this.context = context;
    }

    @Override
    public void clean() {
        final MultipleCleaner multipleCleaner = new MultipleCleaner();

        multipleCleaner.addCleanable(new DatabaseCleaner(context));
        multipleCleaner.addCleanable(new FacebookCleaner(context));
        multipleCleaner.addCleanable(new SessionInfo(context));
        multipleCleaner.addCleanable(new HelpDialogManager(context));

        multipleCleaner.clean();
    }
}
