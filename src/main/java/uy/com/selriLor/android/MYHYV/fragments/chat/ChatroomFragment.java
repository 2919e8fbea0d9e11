/*
 * Lists the user's chat rooms from the local ChatRepository and lets them delete chats from an
 * edit mode. onCreateView inflates the layout and starts the refresh spinner when a repository
 * exists. onResume builds the adapter and list, repopulates it, asks for online status and wires
 * the action bar edit and cancel buttons. Saved server messages, online-status results, delete
 * confirmations and notifications each write to or reread the repository and refill the shared
 * adapter. The adapter, list view and buttons are fields set in onResume, so the callbacks that
 * use them rely on onResume having run first.
 */
package uy.com.selriLor.android.MYHYV.fragments.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.loremsolutions.utils.dialog.dialog_builder.base.DialogData;

import java.util.List;
import java.util.Map;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.activities.Conversation;
import uy.com.selriLor.android.MYHYV.classes.adapters.ChatAdapter;
import uy.com.selriLor.android.MYHYV.classes.database.ChatRepository;
import uy.com.selriLor.android.MYHYV.classes.dialog.ChatDeleteDialogBuilder;
import uy.com.selriLor.android.MYHYV.classes.dialog.callbacks.ChatDeleteCallback;
import uy.com.selriLor.android.MYHYV.classes.listeners.ChatOnlineListScrollListener;
import uy.com.selriLor.android.MYHYV.classes.model.chat.Chat;
import uy.com.selriLor.android.MYHYV.classes.model.chat.ChatLoadMessageRequestResponse;
import uy.com.selriLor.android.MYHYV.classes.model.chat.ChatMessage;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.ErrorStatus;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.ChatLoadMessagesCallback;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.DeleteChatCallback;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.IsOnlineListCallback;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.DeleteChatRequest;
import uy.com.selriLor.android.MYHYV.services.notification_manager.notification_launcher.GcmNotificationTypes;

public class ChatroomFragment extends ChatBase implements ChatLoadMessagesCallback, ChatDeleteCallback, IsOnlineListCallback {

    /**
     * Looked up from the action bar's custom view in initializeActionBarButtons and stay null
     * until then, yet the edit and cancel listeners use them directly.
     */
    private View editButton;
    private View cancelButton;

    private ChatAdapter adapter;
    private ListView listView;
    private SwipeRefreshLayout pullToRefreshLayout;
    /**
     * Rebuilt on every resume with the current repository and attached to the list view in
     * initializeListView.
     */
    private ChatOnlineListScrollListener onOnlineChatUpdateScrollListener;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.chat_list, container, false);

        initializePullToRefresh(rootView);

        // The spinner is only a loading indicator, since pulling is disabled; onChatMessagesSaved
        // or onRequestFailed turns it off.
        if(getChatrooms() != null){
            pullToRefreshLayout.setRefreshing(true);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        // Without a repository, only the delete dialog builder is registered and the list stays
        // unbound.
        if(getChatrooms() != null) {
            onOnlineChatUpdateScrollListener = new ChatOnlineListScrollListener(getActivity(), this, getChatrooms());

            // false starts the list outside edit mode.
            initializeListView(getChatrooms(), false);
            refreshChatList();
            requestChatStatusUpdate();
            initializeActionBarButtons();
        }

        // Registered on each resume so that showDialog with R.id.dialog_chat_delete_confirm in
        // onClickListenerDelete can find it; this fragment is passed as the ChatDeleteCallback.
        getDialogManager().addDialogBuilder(new ChatDeleteDialogBuilder(this));

        super.onResume();
    }

    /**
     * Creates a new adapter on each call and stores it in the field, so every listener reading
     * adapter afterwards sees the new one; getView() must already exist.
     */
    private void initializeListView(ChatRepository dbChat, boolean defaultListState) {

        listView = (ListView) getView().findViewById(R.id.list_view);

        adapter = new ChatAdapter(getActivity(), dbChat.getChatroomList(), getChatMessages());
        listView.setAdapter(adapter);
        // The adapter attaches this to each row's delete control, whose parent view must carry a
        // ChatHolder tag (see onClickListenerDelete).
        adapter.setOnClickListenerDelete(onClickListenerDelete);
        adapter.setEditableMode(defaultListState);
        listView.setOnScrollListener(onOnlineChatUpdateScrollListener);

        dbChat.updateAllChatsLastUpdate();
    }

    private void initializeActionBarButtons() {
        ActionBar actionBar = getSherlockActivity().getSupportActionBar();

        // If there is no custom view, the button fields keep their earlier values, which may be
        // null.
        if(actionBar != null && actionBar.getCustomView() != null){
            View actionBarView = actionBar.getCustomView();
            editButton = actionBarView.findViewById(R.id.action_bar_edit_button);
            editButton.setVisibility(View.VISIBLE);

            cancelButton = actionBarView.findViewById(R.id.action_bar_cancel_button);

            editButton.setOnClickListener(onClickListenerEdit);
            cancelButton.setOnClickListener(onClickListenerCancel);

            // Invoking the cancel listener directly resets the screen to browse mode: item clicks
            // come back, edit shows only when rows exist, and cancel is hidden.
            onClickListenerCancel.onClick(cancelButton);
        }
    }

    private void showEmptyMessageIfNoDataAvailable(ChatAdapter adapter){
        // Called from network and database callbacks that can arrive after the fragment has been
        // detached.
        if(getActivity() != null) {
            View emptyTextMessage = getView().findViewById(R.id.empty_list_text);

            if (adapter.getCount() <= 0) {
                emptyTextMessage.setVisibility(View.VISIBLE);
            } else {
                emptyTextMessage.setVisibility(View.GONE);
            }
        }
    }

//----------------------------------------------
// Navigation Callbacks
//----------------------------------------------

    private void enterConversation(Chat chat) {

        // The Chat goes into the intent as an extra, so it has to be a type that putExtra accepts.
        Intent i = new Intent(getActivity(), Conversation.class);
        i.putExtra(Conversation.EXTRA_CHAT, chat);
        startActivity(i);

    }

//----------------------------------------------
// Click Listeners
//----------------------------------------------

    private View.OnClickListener onClickListenerEdit = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clearing the item listener stops a tap from opening a conversation while rows show
            // delete controls.
            listView.setOnItemClickListener(null);
            editButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
            adapter.setEditableMode(true);
            adapter.notifyDataSetChanged();
        }
    };

    private View.OnClickListener onClickListenerCancel = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            listView.setOnItemClickListener(itemClickListener);

            if(adapter.getCount() > 0){
                editButton.setVisibility(View.VISIBLE);
            }else {
                editButton.setVisibility(View.GONE);
            }
            cancelButton.setVisibility(View.GONE);
            adapter.setEditableMode(false);
            adapter.notifyDataSetChanged();
        }
    };

    private View.OnClickListener onClickListenerDelete = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The delete control's parent row holds the ChatHolder as its tag; the assert only
            // runs when assertions are enabled.
            ChatAdapter.ChatHolder holder = (ChatAdapter.ChatHolder) ((View)v.getParent()).getTag();
            assert holder != null;

            DialogData data = new DialogData();
            // The chat travels under this key to the confirmation dialog, whose confirm leads to
            // onDeleteConfirm.
            data.putData("dialog_data_chat", holder.currentChat);

            getDialogManager().showDialog(R.id.dialog_chat_delete_confirm, data);
        }
    };

//----------------------------------------------
// Lister Click Listeners
//----------------------------------------------

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The adapter position maps straight to the Chat shown in that row.
            enterConversation(adapter.getItem(position));
        }
    };

//----------------------------------------------
// Network Callbacks
//----------------------------------------------

    @Override
    public void onRequestFailed(ErrorStatus errorStatus, List<String> globalErrors, Map<String, String> fieldErrors) {
        // Stops the spinner before the base class handles the error.
        pullToRefreshLayout.setRefreshing(false);
        super.onRequestFailed(errorStatus, globalErrors, fieldErrors);
    }

//----------------------------------------------
// Callbacks
//----------------------------------------------

    @Override
    public void onChatMessagesLoaded(List<Chat> chats, List<ChatMessage> messages) {

        // Results are dropped when the fragment is detached or the database is closed, and then
        // nothing turns off the spinner.
        if (getActivity() != null && getDatabase().isOpen()) {
            new SaveChatsTask().execute(new ChatLoadMessageRequestResponse(chats, messages));
        }
    }

    @Override
    protected void onChatMessagesSaved() {

        if (getActivity() != null) {
            refreshChatList();
            showEmptyMessageIfNoDataAvailable(adapter);
            initializeActionBarButtons();
            pullToRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Refills the existing adapter rather than making a new one, so the edit mode and scroll
     * listener are kept. For example, if the adapter shows 2 chats and the repository holds 3, it
     * ends with those 3. getChatrooms() must not be null here.
     */
    private void refreshChatList() {
        ChatRepository dbChat = getChatrooms();
        List<Chat> displayedChats = dbChat.getChatroomList();
        adapter.clear();
        for(Chat chat : displayedChats){
            adapter.add(chat);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteConfirm(final Chat chat) {
        if(getActivity() != null){
            // The request goes out with the chat id. The loading dialog shown just after it is
            // removed in onDeleteChatRetrieved.
            new DeleteChatRequest(getActivity(), new DeleteChatCallback(this) {
                @Override
                public void onDeleteChatRetrieved() {
                    getDialogManager().removeCurrentLoadingDialog();

                    if (getActivity() != null) {
                        //Make UI dinamic without request to server
                        ChatRepository dbChat = getChatrooms();
                        dbChat.delete(chat);

                        updateChatMessageCountStatus();
                        // Builds a new adapter in edit mode, but initializeActionBarButtons on the
                        // next line switches it back to browse mode.
                        initializeListView(dbChat, true);
                        initializeActionBarButtons();
                        showEmptyMessageIfNoDataAvailable(adapter);
                    }
                }
            }).start(chat.getId());

            getDialogManager().showLoadingDialog(R.string.chat_loading_delete);
        }
    }

    @Override
    protected void onNotificationReceived(int notificationType, Chat updatedChat) {


        // A read-messages notification only asks for fresh status. Any other type rereads the list
        // from the repository.
        if(notificationType == GcmNotificationTypes.NOTIFICATION_READ_MSGS.getInt()){
            requestChatStatusUpdate();
        }else {
            refreshChatList();
        }

    }

//----------------------------------------------
// Chat has read the message / Online User Update
//----------------------------------------------

    @Override
    public void onIsOnlineRetrieved(Map<String, Boolean> isOnlineMap) {
        // The status is stored even when the fragment is detached; only the UI refresh needs the
        // activity.
        saveChatsOnlineStatusToDB(isOnlineMap);

        if (getActivity() != null) {
            refreshChatList();
            initializeActionBarButtons();
        }
    }

    private void saveChatsOnlineStatusToDB(Map<String, Boolean> isOnlineMap) {

        if(getChatrooms() != null){
            ChatRepository dbChat = getChatrooms();

            // Keys are user ids as strings. Integer.valueOf throws NumberFormatException on a
            // non-numeric key, and users without a local chat are skipped.
            for(String userId : isOnlineMap.keySet()) {
                Boolean isOnline = isOnlineMap.get(userId);

                Chat chat = dbChat.getChatForUserId(Integer.valueOf(userId));

                if(chat != null) {
                    chat.setOnline(isOnline);

                    // Whole seconds since the epoch, cast to int. For example, 5,432,100 ms
                    // becomes 5,432.
                    long currentTimeInSeconds = System.currentTimeMillis() / 1000;
                    chat.setLastOnlineUpdated((int) currentTimeInSeconds);

                    // Writes the changed chat back through the repository's add.
                    dbChat.add(chat);
                }
            }
        }
    }

//----------------------------------------------
// UI Initialization
//----------------------------------------------

    private void initializePullToRefresh(View rootView) {
        pullToRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.pull_to_refresh_layout);
        pullToRefreshLayout.setColorScheme(R.color.pull_to_refresh_colorset_1,
                R.color.pull_to_refresh_colorset_2,
                R.color.pull_to_refresh_colorset_3,
                R.color.pull_to_refresh_colorset_4);

        // Disabling the layout blocks the pull gesture, so the spinner appears only when the code
        // sets it.
        pullToRefreshLayout.setEnabled(false);
    }
}
