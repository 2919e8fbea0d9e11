package uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import uy.com.selriLor.android.MYHYV.classes.database.ChatMessagesRepository;
import uy.com.selriLor.android.MYHYV.classes.database.MyhDatabase;
import uy.com.selriLor.android.MYHYV.classes.model.chat.ChatMessage;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.GenericResponseHandler;

/**
 * Base for handlers that fill a notification status with the unread chat message count from the
 * local database. Keeps the Context for database and session access.
 */
public abstract class NotifyStatusGenericResponseHandler extends GenericResponseHandler{

    protected Context context;

    public NotifyStatusGenericResponseHandler(Context context){
        this.context= context;
    }

    /**
     * Each OpenHelperManager.getHelper call must be matched by releaseHelper. The helper is
     * released after the count has been read, or before a DAO failure is thrown.
     */
    protected int calculateMessageCount(){
        MyhDatabase databaseHelper = OpenHelperManager.getHelper(context, MyhDatabase.class);

        Dao<ChatMessage, Integer> chatMessagesDao = null;
        try {
            chatMessagesDao = databaseHelper.getChatMessagesDao();
        } catch (SQLException e) {
            Log.e("RepositoryManager", e.getMessage(), e);
            OpenHelperManager.releaseHelper();
            // A DAO failure is logged and turned into an unchecked exception, which aborts the
            // calling handler.
            throw new RuntimeException();
        }
        ChatMessagesRepository chatMessagesRepository = new ChatMessagesRepository(chatMessagesDao);
        int chatMessageCount = chatMessagesRepository.getNumberOfUnreadMessages();
        OpenHelperManager.releaseHelper();
        return chatMessageCount;
    }
}
