/*
 * Shows one conversation, opened either for an existing Chat or for a Person who has no chat yet,
 * and sends new text messages into it. The list shows the stored messages for the chatroom
 * followed by pendingChatMessages, which are messages sent but not yet confirmed. A send callback
 * or an incoming notification moves confirmed messages into the repository and drops them from the
 * pending list. The first send to a Person returns a Chat, which insertNewChat stores and adopts
 * as chatroom. onCreate restores the chatroom and user, onStart builds the adapter and action bar,
 * onResume checks online status, restores the draft and marks messages read, and onPause saves the
 * draft.
 */
package uy.com.selriLor.android.MYHYV.fragments.chat;

import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.classes.adapters.ChatMessagesAdapter;
import uy.com.selriLor.android.MYHYV.classes.database.ChatMessagesRepository;
import uy.com.selriLor.android.MYHYV.classes.model.chat.Chat;
import uy.com.selriLor.android.MYHYV.classes.model.chat.ChatMessage;
import uy.com.selriLor.android.MYHYV.classes.model.nearby.Person;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.ErrorStatus;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.ChatMessageSendCallback;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.IsOnlineCallback;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.ChatReadRequest;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.IsOnlineRequest;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.SendMessageToChatRequest;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.SendMessageToUserRequest;
import uy.com.selriLor.android.MYHYV.classes.utils.ActivityNavigationHelper;
import uy.com.selriLor.android.MYHYV.classes.utils.ConnectivityChangeReceiver;
import uy.com.selriLor.android.MYHYV.classes.utils.SoftKeyboardShower;
import uy.com.selriLor.android.MYHYV.classes.utils.TimeElapsedUtils;
import uy.com.selriLor.android.MYHYV.classes.visual.EditTextWithFont;
import uy.com.selriLor.android.MYHYV.services.notification_manager.notification_launcher.GcmNotificationTypes;

public class ChatMessagesFragment extends ChatBase implements IsOnlineCallback{
    /**
     * Null while the screen was opened for a Person and nothing has been sent yet; insertNewChat
     * assigns it once the server returns a chat.
     */
    private Chat chatroom;
    private static final String CHATROOM_PARAMETER = "CHATROOM";
    private static final String PERSON_PARAMETER = "USER";
    public static final int MAX_NAME_CHARACTERS = 8;
    private ConnectivityChangeReceiver connectivityChangeReceiver;
    /**
     * Set only from the arguments or the saved state, never from a send result, so it can stay
     * non-null next to a chatroom.
     */
    private Person user;
    /**
     * Messages shown after the stored ones until confirmed; they are kept only in memory, so a
     * recreated fragment starts with an empty list.
     */
    private List<ChatMessage> pendingChatMessages;
    private ChatMessagesAdapter adapter;
    private SwipeRefreshLayout pullToRefreshLayout;
    /**
     * Staleness window passed to TimeElapsedUtils.needsUpdateTimestamp; it only limits checks made
     * for a chatroom, not for a user.
     */
    private static final long MAX_TIME_FOR_ONLINE_CHECKING = 600000L;

    /**
     * Without a user, builds a Person from the chatroom, turning the int user id into a string, so
     * the profile screen gets the same shape of data either way.
     */
    private View.OnClickListener onShowProfileClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Person person = new Person();
            if (user == null) {
                person.setId(Integer.toString(chatroom.getUserId()));
                person.setName(chatroom.getName());
                person.setOnline(chatroom.isOnline());
            } else {
                person = user;
            }
            ActivityNavigationHelper.goToProfile(getActivity(), person, null);
        }
    };

    /**
     * Both branches check getActivity first, so a response that arrives after the fragment is
     * detached does not touch the views.
     */
    private ChatMessageSendCallback messageSentCallback = new ChatMessageSendCallback() {
        @Override
        public void onRequestFailed(ErrorStatus status, List<String> global, Map<String, String> local) {
            if (getActivity() != null) {
                handleRequestErrors(status, global, local);
                // On failure every pending message is dropped, not only the one that failed, and
                // the list falls back to what is stored.
                pendingChatMessages.clear();
                reloadMessageList();
            }
        }

        @Override
        public void onMessageSent(Chat chat, ChatMessage message, ChatMessage originalChatMessage) {
            if (getActivity() != null) {
                // A chat returned by the server takes priority, which is how a conversation
                // started from a Person gains its chatroom; otherwise the current chatroom's draft
                // is cleared and it is stored again.
                if (chat != null) {
                    insertNewChat(chat);
                } else if (chatroom != null) {
                    chatroom.setLastMessageNotSent("");
                    insertNewChat(chatroom);
                }
                insertNewMessage(message);
                // Removal finds the exact ChatMessage object that was handed to the send request
                // in sendMessage.
                pendingChatMessages.remove(originalChatMessage);
                reloadMessageList();
            }
        }
    };
    /**
     * Only the opened event does anything: it hides the soft keyboard while the drawer covers the
     * chat.
     */
    private final DrawerLayout.DrawerListener onDrawerOpenedListener = new DrawerLayout.DrawerListener() {
        @Override
        public void onDrawerSlide(View view, float slideOffset) {
        }

        @Override
        public void onDrawerOpened(View view) {
            SoftKeyboardShower.toggleShowKeyBoard(getActivity(), view, false);
        }

        @Override
        public void onDrawerClosed(View view) {
        }

        @Override
        public void onDrawerStateChanged(int newState) {
        }
    };

    /**
     * Puts only the chat under CHATROOM_PARAMETER; onCreate reads whichever of the two keys is
     * present.
     */
    public static ChatMessagesFragment newInstance(Chat room) {
        ChatMessagesFragment fragment = new ChatMessagesFragment();
        Bundle parameters = new Bundle();
        parameters.putParcelable(CHATROOM_PARAMETER, room);
        fragment.setArguments(parameters);

        return fragment;
    }

    public static ChatMessagesFragment newInstance(Person user) {
        ChatMessagesFragment fragment = new ChatMessagesFragment();
        Bundle parameters = new Bundle();
        parameters.putParcelable(PERSON_PARAMETER, user);
        fragment.setArguments(parameters);

        return fragment;
    }

    /**
     * Both objects are saved, so a chatroom gained by the first send survives recreation of the
     * fragment.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (chatroom != null) {
            outState.putParcelable(CHATROOM_PARAMETER, chatroom);
        }
        if (user != null) {
            outState.putParcelable(PERSON_PARAMETER, user);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fields are reset before reading arguments, so only a key that is present can set
        // them.
        pendingChatMessages = new ArrayList<ChatMessage>();
        chatroom = null;
        user = null;

        Bundle parameters = getArguments();
        // Saved state takes precedence over the arguments, so a chatroom gained after the first
        // message is kept.
        if (parameters != null && parameters.containsKey(CHATROOM_PARAMETER)) {
            chatroom = parameters.getParcelable(CHATROOM_PARAMETER);
        }
        if (parameters != null && parameters.containsKey(PERSON_PARAMETER)) {
            user = parameters.getParcelable(PERSON_PARAMETER);
        }

        if (savedInstanceState != null && savedInstanceState.containsKey(CHATROOM_PARAMETER)) {
            chatroom = savedInstanceState.getParcelable(CHATROOM_PARAMETER);
        }
        if (savedInstanceState != null && savedInstanceState.containsKey(PERSON_PARAMETER)) {
            user = savedInstanceState.getParcelable(PERSON_PARAMETER);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chat_messages_layout, container, false);
    }

    /**
     * A new adapter is attached on every start; with only a user it stays empty until a chat
     * exists.
     */
    @Override
    public void onStart() {
        super.onStart();
        ChatMessagesRepository repository = getChatMessages();
        final ListView list = (ListView) getView().findViewById(R.id.list_view);
        adapter = new ChatMessagesAdapter(getActivity());
        list.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        if (chatroom != null) {
            refreshChatContent(repository);
        }
        updateActionbarOnlineStatus();
        initializeSendButton();
        initializeActionBarButtons();
        initializeActionBarTitle();

        initializeDrawerListener();
        initializePullToRefresh();
    }

    /**
     * If the receiver is already registered it is not registered again, and onPause sets it back
     * to null so the next resume registers it once more.
     */
    @Override
    public void onResume() {
        askOnlineIfNeeded();
        if (chatroom != null) {
            reloadLastMessageNotSent();
            markReceivedMessagesAsRead();
        }
        if (connectivityChangeReceiver == null) {
            connectivityChangeReceiver = new ConnectivityChangeReceiver(getActivity());
            getActivity().registerReceiver(connectivityChangeReceiver, new IntentFilter(
                    ConnectivityManager.CONNECTIVITY_ACTION));
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // The draft is saved before the receiver is unregistered; both steps depend on the
        // activity still being attached.
        super.onPause();

        saveLastMessageNotSent();
        if (connectivityChangeReceiver != null) {
            getActivity().unregisterReceiver(connectivityChangeReceiver);
            connectivityChangeReceiver = null;
        }
    }

    /**
     * Unlike reloadMessageList, this also hands the chatroom to the adapter and does not call
     * adapter.clear() first.
     */
    private void refreshChatContent(ChatMessagesRepository repository) {
        List<ChatMessage> messages = repository.getMessagesForChat(chatroom);

        adapter.setChat(chatroom);
        adapter.setMessages(messages, pendingChatMessages);
        adapter.notifyDataSetChanged();
    }

    /**
     * The profile button stays hidden unless the action bar has a custom view.
     */
    private void initializeActionBarButtons() {
        ActionBar actionBar = getSherlockActivity().getSupportActionBar();
        if (actionBar != null && actionBar.getCustomView() != null) {
            View profileButton = actionBar.getCustomView().findViewById(R.id.action_bar_profile_button);
            profileButton.setVisibility(View.VISIBLE);

            profileButton.setOnClickListener(onShowProfileClickListener);
        }
    }

    private void initializeActionBarTitle() {
        if (getSherlockActivity() != null) {

            ActionBar actionBar = getSherlockActivity().getSupportActionBar();
            if (actionBar != null && actionBar.getCustomView() != null) {
                TextView actionBarTitle = (TextView) actionBar.getCustomView().findViewById(R
                        .id.action_bar_title_text_view);
                actionBarTitle.setTextSize(16);

                if (chatroom != null || user != null) {
                    String personName;
                    if (chatroom == null) {
                        personName = user.getName();
                    } else {
                        personName = chatroom.getName();
                    }
                    // Names of more than 8 characters are cut to 8 and followed by "...". For
                    // example, "Alexandra" becomes "Alexandr...", and an 8-letter name such as
                    // "Fernando" stays whole.
                    if (personName.length() > MAX_NAME_CHARACTERS) {
                        actionBarTitle.setText(getString(R.string.chat_with) +
                                " " + personName.substring(0, MAX_NAME_CHARACTERS) + "...");
                    } else {
                        actionBarTitle.setText(getString(R.string.chat_with) + " "
                                + personName);
                    }
                }
            }
        }
    }

    /**
     * The notification is cancelled only when it belongs to the chat on screen, compared by chat
     * id.
     */
    private void removeNotificationIcon(int notificationCode, Chat chat) {
        if (chat != null && chatroom != null && chat.getId() == chatroom.getId()) {
            NotificationManager notificationManager =
                    (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(notificationCode);
        }
    }

    /**
     * Reports the read state to the server with no callback, marks the local copies read, and then
     * updates the unread count shown elsewhere.
     */
    private void markReceivedMessagesAsRead() {
        if (getActivity() != null && chatroom != null) {
            new ChatReadRequest(getActivity(), null).startWithChat(chatroom);
            getChatMessages().markReceivedMessagesAsRead(chatroom);
            updateChatMessageCountStatus();
        }
    }

    private void initializeSendButton() {
        getView().findViewById(R.id.chat_submit_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage(v);
            }
        });
    }

    /**
     * The timestamp is in whole seconds, so 1234567000 ms becomes 1234567. Empty text sends
     * nothing and leaves the field as it is.
     */
    private void sendMessage(View v) {
        TextView textField = (TextView) getView().findViewById(R.id.chat_text_field);
        String message = textField.getText().toString();
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setMessage(message);
        chatMessage.setTimestamp((int) (System.currentTimeMillis() / 1000L));
        chatMessage.setIsSent(false);

        if (!message.equals("")) {
            // A missing chatroom means the screen was opened for a Person, so the message goes to
            // that user directly.
            if (chatroom != null) {
                new SendMessageToChatRequest(getActivity(), messageSentCallback, chatMessage).startWithChat
                        (chatroom, message);
            } else {
                new SendMessageToUserRequest(getActivity(), messageSentCallback, chatMessage).startWithUser(user
                        , message);
            }
            // The message is shown at once as pending, and the field is emptied after the request
            // has already copied the text.
            insertNewMessageInPending(chatMessage);
            reloadMessageList();
            clearTextField();
        }
    }

    private void insertNewMessageInPending(ChatMessage chatMessage) {
        pendingChatMessages.add(chatMessage);
    }

    /**
     * The adapter is cleared and then refilled from the repository plus the pending list, so
     * calling this repeatedly does not duplicate rows.
     */
    private void reloadMessageList() {
        adapter.clear();
        adapter.setMessages(getChatMessages().getMessagesForChat(chatroom), pendingChatMessages);
        adapter.notifyDataSetChanged();
    }

    /**
     * A null message from the callback is ignored. Otherwise it is stored and the last-update time
     * of all chats is touched.
     */
    private void insertNewMessage(ChatMessage chatMessage) {
        if (chatMessage != null) {
            getChatMessages().add(chatMessage);
            getChatrooms().updateAllChatsLastUpdate();
        }
    }

    /**
     * The chat is stored and also becomes the screen's chatroom, so later reloads and drafts use
     * it.
     */
    private void insertNewChat(Chat chat) {
        if (chat != null) {
            getChatrooms().add(chat);
            this.chatroom = chat;
        }
    }

    private void clearTextField() {
        ((TextView) getView().findViewById(R.id.chat_text_field)).setText("");
    }

    /**
     * Only delegates to ChatBase, which handles the request errors.
     */
    @Override
    public void onRequestFailed(ErrorStatus errorType, List<String> globalMessages, Map<String, String>
            localMessages) {
        super.onRequestFailed(errorType, globalMessages, localMessages);
    }

    /**
     * Read-receipt notifications do not cancel the icon or send another read request. Every
     * notification then prunes the confirmed pending messages before redrawing.
     */
    @Override
    protected void onNotificationReceived(int notificationCode, Chat updatedChat) {
        if (notificationCode != GcmNotificationTypes.NOTIFICATION_READ_MSGS.getInt()) {
            removeNotificationIcon(notificationCode, updatedChat);
            markReceivedMessagesAsRead();
        }
        cleanPendingChatMessages(getChatMessages());
        refreshChatContent(getChatMessages());
    }

    /**
     * Sets how far back from the newest stored message cleanPendingChatMessages looks.
     */
    private static final int MAX_MESSAGES_SCREEN = 10;

    /**
     * Pending messages are matched to stored ones by text alone. With 25 stored messages,
     * messageLimit is 25 - 10 + 2 = 17, so indexes 17 to 24 are checked, which are the last 8.
     * With 10 or fewer stored messages, every stored message is checked from index 0. The inner
     * break stops the search after one pending message is removed. One stored message can match
     * several pending messages with the same text.
     */
    private synchronized void cleanPendingChatMessages(ChatMessagesRepository repository) {
        List<ChatMessage> messages = repository.getMessagesForChat(chatroom);
        // Only the most recent stored messages are compared against the pending ones
        int messageLimit;
        if (messages.size() - MAX_MESSAGES_SCREEN > 0) {
            messageLimit = messages.size() - MAX_MESSAGES_SCREEN + 2;
        } else {
            messageLimit = 0;
        }
        for (Iterator<ChatMessage> pendingChatMessagesIterator = pendingChatMessages.iterator();
             pendingChatMessagesIterator.hasNext(); ) {

            ChatMessage pendingChatMessage = pendingChatMessagesIterator.next();
            for (ListIterator<ChatMessage> chatMessagesIterator = messages.listIterator(messageLimit);
                 chatMessagesIterator.hasNext(); ) {

                ChatMessage chatMessage = chatMessagesIterator.next();
                if (pendingChatMessage.getMessage().equals(chatMessage.getMessage())) {
                    pendingChatMessagesIterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * Redraws whenever ChatBase reports that messages were saved.
     */
    @Override
    protected void onChatMessagesSaved() {
        refreshChatContent(getChatMessages());
    }

    private void initializeDrawerListener() {
        setDrawerListener(onDrawerOpenedListener);
    }

    /**
     * A chatroom is queried only when its last check is stale, but a user is queried on every
     * resume; both queries run when both fields are set.
     */
    private void askOnlineIfNeeded() {
        if (chatroom != null && TimeElapsedUtils.needsUpdateTimestamp(chatroom.getLastOnlineUpdated(), MAX_TIME_FOR_ONLINE_CHECKING)) {
            new IsOnlineRequest(getActivity(), this).start(String.valueOf(chatroom.getUserId()));
        }
        if (user != null) {
            new IsOnlineRequest(getActivity(), this).start(user.getId());
        }
    }

    /**
     * Records the result on the chatroom with a seconds timestamp and stores it again through
     * insertNewChat, which is what later makes askOnlineIfNeeded skip the next check.
     */
    @Override
    public void onIsOnlineRetrieved(boolean isOnline) {
        if (chatroom != null) {
            chatroom.setOnline(isOnline);
            chatroom.setLastOnlineUpdated((int) (System.currentTimeMillis() / 1000L));
            insertNewChat(chatroom);
        }
        if (user != null) {
            user.setOnline(isOnline);
        }
        updateActionbarOnlineStatus();
    }

    /**
     * When both fields are set, the chatroom branch runs last and decides the indicator's
     * visibility.
     */
    private void updateActionbarOnlineStatus() {
        if (user != null && getActivity() != null) {
            if (user.isOnline()) {
                getActivity().findViewById(R.id.action_bar_profile_online_status).setVisibility(View.VISIBLE);
            } else {
                getActivity().findViewById(R.id.action_bar_profile_online_status).setVisibility(View.GONE);
            }
        }
        if (chatroom != null && getActivity() != null) {
            if (chatroom.isOnline()) {
                getActivity().findViewById(R.id.action_bar_profile_online_status).setVisibility(View.VISIBLE);
            } else {
                getActivity().findViewById(R.id.action_bar_profile_online_status).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only a non-empty saved draft replaces the field's text.
     */
    private void reloadLastMessageNotSent() {
        if (getActivity() != null && chatroom != null && !chatroom.getLastMessageNotSent().equals("")) {

            ((EditTextWithFont) getView().findViewById(R.id.chat_text_field)).setText(chatroom.getLastMessageNotSent());
        }
    }

    /**
     * The field's current text is always written, even when empty, so sending a message and
     * pausing clears the old draft in storage.
     */
    private void saveLastMessageNotSent() {
        if (getActivity() != null && chatroom != null) {

            chatroom.setLastMessageNotSent(((EditTextWithFont) getView().findViewById(R.id.chat_text_field)).getText()
                    .toString());
            getChatrooms().add(chatroom);
        }
    }

    /**
     * Pull to refresh is turned off, so the view is kept but swiping does nothing.
     */
    private void initializePullToRefresh() {
        pullToRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.pull_to_refresh_layout);
        pullToRefreshLayout.setEnabled(false);
    }
}
