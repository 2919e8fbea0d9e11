/*
 * Base for chat screens that keeps the local chat database in step with the server. Its activity
 * must be a DatabaseActivity, and the chat, message and database objects are all reached through
 * it. requestChatStatusUpdate asks the server for messages newer than the newest stored one. A
 * background SaveChatsTask writes the result to the repositories, then the unread count in the
 * session's notify status is refreshed and the subclass gets onChatMessagesSaved. While the
 * fragment is resumed, refresh broadcasts that carry a notification type are passed to
 * onNotificationReceived.
 */
package uy.com.selriLor.android.MYHYV.fragments.chat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;

import java.util.List;
import java.util.Map;

import uy.com.selriLor.android.MYHYV.activities.base.DatabaseActivity;
import uy.com.selriLor.android.MYHYV.activities.base.DrawerActivity;
import uy.com.selriLor.android.MYHYV.classes.database.ChatMessagesRepository;
import uy.com.selriLor.android.MYHYV.classes.database.ChatRepository;
import uy.com.selriLor.android.MYHYV.classes.database.MyhDatabase;
import uy.com.selriLor.android.MYHYV.classes.model.chat.Chat;
import uy.com.selriLor.android.MYHYV.classes.model.chat.ChatLoadMessageRequestResponse;
import uy.com.selriLor.android.MYHYV.classes.model.chat.ChatMessage;
import uy.com.selriLor.android.MYHYV.classes.model.navigation_menu.NotifyStatus;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.ErrorStatus;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.ChatLoadMessagesCallback;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.ChatLoadMessagesRequest;
import uy.com.selriLor.android.MYHYV.classes.session.SessionInfo;
import uy.com.selriLor.android.MYHYV.fragments.DrawerFragment;
import uy.com.selriLor.android.MYHYV.services.notification_manager.notification_handler.GcmNotificationHandler;
import uy.com.selriLor.android.MYHYV.services.notification_manager.notification_handler.specific.GcmChatNotificationsHandler;

public abstract class ChatBase extends DrawerFragment implements ChatLoadMessagesCallback
{
    /**
     * Set in onAttach. The three repository getters below depend on it.
     */
    private DatabaseActivity chatActivity;

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try
        {
            chatActivity = (DatabaseActivity) activity;
        } catch (ClassCastException e)
        {
            // Rethrown with a message naming the activity so a wrong host fails at attach time
            // rather than on the first database access.
            throw new ClassCastException(activity.toString() + " must be subclass of DatabaseActivity");
        }
    }

    @Override
    public void onResume()
    {
        IntentFilter intentFilter = new IntentFilter(DrawerActivity.ACTION_REFRESH);
        // Registered in onResume and unregistered in onPause, so notifications reach subclasses
        // only while the screen is in the foreground.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshNotificationReceiver, intentFilter);
        super.onResume();
    }

    @Override
    public void onPause()
    {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshNotificationReceiver);
        super.onPause();
    }

    protected ChatRepository getChatrooms()
    {
        return chatActivity.getChatRepository();
    }

    protected ChatMessagesRepository getChatMessages()
    {
        return chatActivity.getMessagesRepository();
    }

    protected MyhDatabase getDatabase()
    {
        return chatActivity.getDatabase();
    }


    private BroadcastReceiver refreshNotificationReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Broadcasts without a notification type are ignored.
            if (intent.hasExtra(GcmNotificationHandler.NOTIFICATION_TYPE_EXTRA))
            {
                Chat updatedChat = intent.getExtras().getParcelable(GcmChatNotificationsHandler.NOTIFICATION_UPDATED_CHAT_EXTRA);
                // getIntExtra falls back to -1 only if the stored extra isn't an int, since
                // hasExtra already confirmed the key.
                onNotificationReceived(intent.getIntExtra(GcmNotificationHandler.NOTIFICATION_TYPE_EXTRA, -1),
                        updatedChat);
            }
        }
    };

    protected void requestChatStatusUpdate()
    {
        // A stored timestamp of 0 is what SaveChatsTask treats as the first request, when the full
        // history is loaded.
        long lastUpdateTimeSeconds = getChatMessages().getLastReceivedMessageTimestamp();
        ChatLoadMessagesRequest request = new ChatLoadMessagesRequest(getActivity(), this);
        request.startWithLastUpdate(lastUpdateTimeSeconds);
    }


    @Override
    public void onRequestFailed(ErrorStatus status, List<String> globalErrors, Map<String, String> fieldErrors)
    {
        handleRequestErrors(status, globalErrors, fieldErrors);
        // The unread count is recomputed from local data even when the server call fails.
        updateChatMessageCountStatus();
    }

    @Override
    public void onChatMessagesLoaded(List<Chat> chats, List<ChatMessage> messages)
    {
        // Saving is skipped when the fragment is detached or the database is closed. In that case
        // onChatMessagesSaved is never called for this response.
        if (getActivity() != null && getDatabase().isOpen())
        {
            new SaveChatsTask().execute(new ChatLoadMessageRequestResponse(chats, messages));
        }
    }

    protected abstract void onNotificationReceived(int notificationType, Chat updatedChat);

    protected abstract void onChatMessagesSaved();

    protected class SaveChatsTask extends AsyncTask<ChatLoadMessageRequestResponse, Void, Void>
    {
        @Override
        protected Void doInBackground(ChatLoadMessageRequestResponse... chatData)
        {
            ChatLoadMessageRequestResponse response = chatData[0];
            ChatRepository chatRepository = getChatrooms();
            ChatMessagesRepository messagesRepository = getChatMessages();
            // Read before the new messages are added, so it reflects the database as it was before
            // this response.
            boolean isFirstRequest = messagesRepository.getLastReceivedMessageTimestamp() == 0;

            if (messagesRepository != null)
            {
                for (ChatMessage message : response.getMessages())
                {
                    messagesRepository.add(message);
                }
            }

            if (chatRepository != null && messagesRepository != null)
            {
                for (Chat chatroom : response.getChats())
                {
                    final Chat chatFromDB = chatRepository.getChatForId(chatroom.getId());
                    // Carries the locally kept unsent last message onto the server's copy before
                    // add overwrites the stored chat.
                    if (chatFromDB != null)
                        chatroom.setLastMessageNotSent(chatFromDB.getLastMessageNotSent());
                    chatRepository.add(chatroom);
                    // On the first sync, every message in each chat is marked read so a fresh
                    // install doesn't show the whole history as unread.
                    if (isFirstRequest)
                    {
                        messagesRepository.markReceivedMessagesAsRead(chatroom);
                        messagesRepository.markMyMessagesAsRead(chatroom);
                    }
                    messagesRepository.markPreviousToResponseMessagesAsRead(chatroom);
                }

                // Updates the lastUpdated timestamp for the chats
                chatRepository.updateAllChatsLastUpdate();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values)
        {
        }

        @Override
        protected void onPostExecute(Void result)
        {
            // Runs on the UI thread after the background writes, so the unread count includes the
            // messages just saved.
            updateChatMessageCountStatus();
            onChatMessagesSaved();
        }
    }

    public void updateChatMessageCountStatus()
    {
        if (getActivity() != null)
        {
            // Keeps the favorites and views counts from the session and replaces only the chat
            // count with the unread-message total from the database. It then writes the result
            // back and refreshes the drawer.
            NotifyStatus notifyStatus = new SessionInfo(getActivity()).getNotifyStatus();
            NotifyStatus newNotifyStatus = new NotifyStatus(notifyStatus.getFavoritesCount(),
                    getChatMessages().getNumberOfUnreadMessages(), notifyStatus.getViewsCount());
            new SessionInfo(getActivity()).setNotifyStatus(newNotifyStatus);
            updateNavigationBar();
        }
    }

}
