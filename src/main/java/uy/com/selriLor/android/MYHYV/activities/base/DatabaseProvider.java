/*
 * Gives callers the chat and chat-message repositories without depending on a concrete activity.
 */
package uy.com.selriLor.android.MYHYV.activities.base;

import uy.com.selriLor.android.MYHYV.classes.database.ChatMessagesRepository;
import uy.com.selriLor.android.MYHYV.classes.database.ChatRepository;

public interface DatabaseProvider {

    public ChatRepository getChatRepository();
    public ChatMessagesRepository getMessagesRepository();

}
