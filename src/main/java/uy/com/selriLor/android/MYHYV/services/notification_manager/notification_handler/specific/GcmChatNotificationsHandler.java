/*
 * Keeps the local chat store in step with chat push notifications and tells open screens what
 * changed. Each notification first pulls new messages and chats from the server into the
 * ORMLite-backed repositories, then looks up the notified chat there, so the lookup can find a
 * chat that arrived in the same push. The database helper and both repositories are created lazily
 * on first use and cached in fields. onDestroy gives the helper back through OpenHelperManager.
 */
package uy.com.selriLor.android.MYHYV.services.notification_manager.notification_handler.specific;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import uy.com.selriLor.android.MYHYV.activities.base.DrawerActivity;
import uy.com.selriLor.android.MYHYV.classes.database.ChatMessagesRepository;
import uy.com.selriLor.android.MYHYV.classes.database.ChatRepository;
import uy.com.selriLor.android.MYHYV.classes.database.MyhDatabase;
import uy.com.selriLor.android.MYHYV.classes.model.chat.Chat;
import uy.com.selriLor.android.MYHYV.classes.model.chat.ChatLoadMessageRequestResponse;
import uy.com.selriLor.android.MYHYV.classes.model.chat.ChatMessage;
import uy.com.selriLor.android.MYHYV.classes.model.navigation_menu.NotifyStatus;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.ChatLoadMessagesSyncRequest;
import uy.com.selriLor.android.MYHYV.classes.session.SessionInfo;
import uy.com.selriLor.android.MYHYV.services.notification_manager.notification_handler.GcmNotificationHandler;
import uy.com.selriLor.android.MYHYV.services.notification_manager.notification_launcher.GcmNotificationDataContainer;
import uy.com.selriLor.android.MYHYV.services.notification_manager.notification_launcher.GcmNotificationDataContainerMyh;

public class GcmChatNotificationsHandler implements GcmNotificationHandler {

    public static final String NOTIFICATION_UPDATED_CHAT_EXTRA = "uy.com.selriLor.android.MYHYV.updatedChat";

    /**
     * Supplies the Context for the database helper, the session and the local broadcast manager.
     */
    private IntentService service;

    private MyhDatabase chatDatabase;

    private ChatMessagesRepository messagesRepository;

    private ChatRepository chatRepository;

    public GcmChatNotificationsHandler(IntentService service) {
        this.service = service;
    }

    /**
     * The first call gets a helper from OpenHelperManager, and later calls reuse it until
     * onDestroy clears the field.
     */
    private MyhDatabase getDatabase() {
        if (chatDatabase == null) {
            chatDatabase = OpenHelperManager.getHelper(service, MyhDatabase.class);
        }
        return chatDatabase;
    }

    /**
     * The DAO is fetched once and wrapped in a cached repository. A SQLException is logged and
     * rethrown as an unchecked RuntimeException, so the cause appears only in the log.
     */
    private ChatMessagesRepository getMessagesRepository() {
        MyhDatabase database = getDatabase();

        if (messagesRepository == null) {
            Dao<ChatMessage, Integer> dao;
            try {
                dao = database.getChatMessagesDao();
            } catch (SQLException e) {
                Log.e("RepositoryManager", e.getMessage(), e);
                throw new RuntimeException();
            }
            messagesRepository = new ChatMessagesRepository(dao);
        }
        return messagesRepository;
    }

    /**
     * Built the same way as the messages repository: the DAO is fetched once and any SQLException
     * becomes a RuntimeException.
     */
    public ChatRepository getChatRepository() {
        MyhDatabase database = getDatabase();

        if (chatRepository == null) {
            Dao<Chat, Integer> dao;
            try {
                dao = database.getChatDao();
            } catch (SQLException e) {
                Log.e("RepositoryManager", e.getMessage(), e);
                throw new RuntimeException();
            }
            chatRepository = new ChatRepository(dao);
        }
        return chatRepository;
    }

    @Override
    public void onDestroy() {
        // Each getHelper call has to be matched by one releaseHelper call, so the helper is
        // released only if one was obtained. Clearing the field lets a later call obtain a fresh
        // helper.
        if (chatDatabase != null) {
            OpenHelperManager.releaseHelper();
            chatDatabase = null;
        }
    }

    @Override
    public boolean handleNotification(GcmNotificationDataContainer notificationData) {
        boolean handled = true;

        // The container must be a GcmNotificationDataContainerMyh; any other implementation makes
        // this cast throw ClassCastException.
        final GcmNotificationDataContainerMyh notificationMyH = (GcmNotificationDataContainerMyh) notificationData;
        // The sync runs for every notification type, including types that are then reported as
        // unhandled.
        requestChatUpdate();
        Chat chat = getChatObject(notificationMyH.getChatId());
        // If the chat is not found locally even after the sync, the notification is reported as
        // unhandled.
        if (chat != null) {
            switch (notificationMyH.getType()) {
                case NOTIFICATION_READ_MSGS:
                    getMessagesRepository().markMyMessagesAsRead(chat);
                    sendChatUpdateNotification(chat, notificationData.getType().getInt());
                    break;
                case NOTIFICATION_NEW_MSGS:
                    updateUnreadMessagesCounter();
                    sendChatUpdateNotification(chat, notificationData.getType().getInt());
                    break;
                default:
                    handled = false;
            }
        } else {
            handled = false;
        }

        return handled;
    }

    /**
     * Counts the unread messages in the local store and writes that count into the NotifyStatus
     * kept in the session, leaving its other fields as they were.
     */
    private void updateUnreadMessagesCounter() {
        int unreadMessages = getMessagesRepository().getNumberOfUnreadMessages();

        //Store the new unreadMessages in the session
        SessionInfo session = new SessionInfo(service);
        NotifyStatus notifyStatus = session.getNotifyStatus();
        notifyStatus.setMessageCount(unreadMessages);
        session.setNotifyStatus(notifyStatus);
    }

    /**
     * Asks the server only for messages after the newest stored timestamp. A timestamp of 0 counts
     * as the first sync: every fetched chat has its messages marked read in both directions, and
     * then just the last message is flagged unread, so a fresh install shows one unread message
     * instead of the whole history.
     */
    private void requestChatUpdate() {
        long lastUpdate = getMessagesRepository().getLastReceivedMessageTimestamp();

        ChatLoadMessageRequestResponse chatData =
                new ChatLoadMessagesSyncRequest(service).startWithLastUpdate(lastUpdate);

        ChatRepository chatRepo = getChatRepository();
        ChatMessagesRepository messagesRepo = getMessagesRepository();

        boolean isFirstRequest = lastUpdate == 0;

        if (messagesRepo != null) {
            for (final ChatMessage chatMessage : chatData.getMessages()) {
                messagesRepo.add(chatMessage);
            }
        }
        if (chatRepo != null && messagesRepo != null) {
            for (final Chat chat : chatData.getChats()) {
                chatRepo.add(chat);
                if (isFirstRequest) {
                    messagesRepo.markReceivedMessagesAsRead(chat);
                    messagesRepo.markMyMessagesAsRead(chat);
                }
            }
            chatRepo.updateAllChatsLastUpdate();
        }

        if (isFirstRequest) {
            messagesRepo.setLastMessageAsUnread();
        }
    }

    /**
     * Sends the chat and the numeric type as a local-only broadcast; receivers use the type, for
     * example 1 for new messages or 2 for read messages, to tell the cases apart.
     */
    private void sendChatUpdateNotification(final Chat updatedChat, int messageType) {
        Intent broadcastMessage = new Intent(DrawerActivity.ACTION_REFRESH);
        broadcastMessage.putExtra(NOTIFICATION_UPDATED_CHAT_EXTRA, updatedChat);
        broadcastMessage.putExtra(NOTIFICATION_TYPE_EXTRA, messageType);
        LocalBroadcastManager.getInstance(service).sendBroadcast(broadcastMessage);
    }

    private Chat getChatObject(int chatId) {
        return getChatRepository().getChatForId(chatId);
    }
}
