/*
 * Base activity that gives subclasses and their fragments the database. It opens the ORMLite
 * helper, wraps its chat and chat message DAOs in repositories and serves them through the
 * DatabaseProvider getters. They are usable from super.onCreate until onDestroy.
 */
package uy.com.selriLor.android.MYHYV.activities.base;

import android.os.Bundle;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.sql.SQLException;

import uy.com.selriLor.android.MYHYV.classes.database.ChatMessagesRepository;
import uy.com.selriLor.android.MYHYV.classes.database.ChatRepository;
import uy.com.selriLor.android.MYHYV.classes.database.MyhDatabase;

/**
 * Holds the ORMLite helper and the chat repositories built over it for as long as the activity
 * lives; the helper is got in onCreate and released in onDestroy.
 */
public abstract class DatabaseActivity extends DialogActivity implements DatabaseProvider {

    /**
     * OpenHelperManager counts its users, so each getHelper here is matched by exactly one
     * releaseHelper in onDestroy.
     */
    private MyhDatabase database;
    private ChatRepository chatRepository;
    private ChatMessagesRepository messagesRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Got before super.onCreate, so fragments restored there already find the repositories.
        database = OpenHelperManager.getHelper(this, MyhDatabase.class);
        try {
            chatRepository = new ChatRepository(database.getChatDao());
            messagesRepository = new ChatMessagesRepository(database.getChatMessagesDao());
        } catch (SQLException e) {
            Log.e("RepositoryManager", e.getMessage(), e);
            // A DAO that cannot be created stops the activity from being created; nothing retries
            // it.
            throw new RuntimeException(e);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs first, so fragments torn down there can still use the repositories.
        super.onDestroy();
        // Pairs with the getHelper call in onCreate; the repositories go with it.
        OpenHelperManager.releaseHelper();
        // Nulled so the getters return null after release instead of repositories over a released
        // helper.
        chatRepository = null;
        messagesRepository = null;
    }

    @Override
    public ChatRepository getChatRepository() {
        return chatRepository;
    }

    @Override
    public ChatMessagesRepository getMessagesRepository() {
        return messagesRepository;
    }

    public MyhDatabase getDatabase() {
        return database;
    }
}
