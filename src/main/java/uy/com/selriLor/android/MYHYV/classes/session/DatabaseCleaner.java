/*
 * Deletes the app's local database file. The OrmLite helper is released first, so the helper no
 * longer holds the database while its file is removed.
 */
package uy.com.selriLor.android.MYHYV.classes.session;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import uy.com.selriLor.android.MYHYV.classes.database.MyhDatabase;

public class DatabaseCleaner implements Cleanable{
    private Context context;

    public DatabaseCleaner(Context context){
        this.context = context;
    }

    @Override
    public void clean() {
        OpenHelperManager.releaseHelper();
        context.deleteDatabase(MyhDatabase.DATABASE_NAME);
    }
}
