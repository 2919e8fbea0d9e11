/*
 * Shows and sends messages for a single hashtag. The fragment owns a HashtagMessageListManager
 * built in onCreate from the id in its arguments; the manager holds the message list and is the
 * callback for every request, calling back onHashtagListUpdated, onHashtagMessageSent and
 * onRequestFailed. Lifecycle order matters: onCreateView inflates the layout and sets up the swipe
 * layout, then onStart looks up the send button and text field in the activity, binds the list
 * view to the manager's list and asks for messages newer than the head entry. Pull-to-refresh
 * repeats that request, and sending disables input until the response or a failure arrives.
 */
package uy.com.selriLor.android.MYHYV.fragments.hashtags;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;

import java.util.List;
import java.util.Map;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.classes.adapters.HashtagMessageAdapter;
import uy.com.selriLor.android.MYHYV.classes.listeners.HashtagMessagesScrollListener;
import uy.com.selriLor.android.MYHYV.classes.model.hashtag.HashtagMessage;
import uy.com.selriLor.android.MYHYV.classes.model.nearby.Person;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.ErrorStatus;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.RequestResponseCallback;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.HashtagMessageNewerRequest;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.HashtagMessageSendRequest;
import uy.com.selriLor.android.MYHYV.classes.utils.ActivityNavigationHelper;
import uy.com.selriLor.android.MYHYV.classes.utils.SoftKeyboardShower;
import uy.com.selriLor.android.MYHYV.fragments.DrawerFragment;

public class HashtagsMessagesFragment extends DrawerFragment implements SwipeRefreshLayout.OnRefreshListener, RequestResponseCallback {
    
    private SwipeRefreshLayout pullToRefreshLayout;
    
    private ListView listView;
    private HashtagMessageAdapter hashtagMessageAdapter;
    private HashtagMessageListManager hashtagMessageListManager;
    /**
     * Arguments key written by newInstance and read back in onCreate.
     */
    private static final String HASHTAG_ID_PARAMETER = "HASHTAG_ID";

    private Button sendButton;
    private EditText editTextToSend;
    private View view;
    
    /**
     * Creates the fragment.
     * @return
     */
    public static HashtagsMessagesFragment newInstance(int hashtagId) {
        HashtagsMessagesFragment hashtagsMessagesFragment = new HashtagsMessagesFragment();
        // Create only through this factory. The hashtag id travels in the arguments, which the
        // system keeps when it recreates the fragment, and onCreate builds the manager from it.
        Bundle parameters = new Bundle();
        parameters.putInt(HASHTAG_ID_PARAMETER, hashtagId);
        hashtagsMessagesFragment.setArguments(parameters);
        return hashtagsMessagesFragment;
    }
    

    /*
     * EVENTS
     ****************************************************************************************
     */

    /**
     * On create
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate rather than onStart, so the message list it holds is kept across
        // stop and start cycles while this instance lives.
        hashtagMessageListManager = new HashtagMessageListManager(this, getArguments().getInt(HASHTAG_ID_PARAMETER));
    }

    
    /**
     * The list item listener.
     */
    private final AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
           
            // The list position indexes the manager's list directly, index 0 being the newest
            // message.
            HashtagMessage hashtagMessage = hashtagMessageListManager.getMessage(position);
            
            // A user id of -1 means no profile is opened; otherwise a Person carrying only the id,
            // as text, and the name is passed to the profile screen.
            if (hashtagMessage.getUserId() != -1) {
                final Person person = new Person();
                person.setId(Integer.toString(hashtagMessage.getUserId()));
                person.setName(hashtagMessage.getUserName());
                ActivityNavigationHelper.goToProfile(getActivity(), person, null);
            }
        }
    };
    
    
    /**
     * Called when sending
     */
    private final View.OnClickListener onSendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Trimmed first, so text made only of spaces counts as empty and nothing is sent; "
            // hi " is sent as "hi".
            final String messageText = editTextToSend.getText().toString().trim();
            
            if (messageText.length() > 0) {
                // Input stays disabled until onHashtagMessageSent or onRequestFailed turns it back
                // on, which blocks a second send of the same text.
                sendButton.setEnabled(false);
                editTextToSend.setEnabled(false);
                final HashtagMessageSendRequest hashtagMessageSendRequest = new HashtagMessageSendRequest(getActivity(), hashtagMessageListManager);
               
                if (hashtagMessageListManager.getListSize() > 0) {
                    // The timestamp of the newest held message goes with the text, and the
                    // manager, as callback, merges the response at the head as newer messages; 0
                    // is sent when the list is empty.
                    hashtagMessageSendRequest.start(hashtagMessageListManager.getHashtagId(), hashtagMessageListManager.getLastMessage().getTimestamp(), messageText);
                } else {
                    hashtagMessageSendRequest.start(hashtagMessageListManager.getHashtagId(), 0L, messageText);
                }
                
            }
            
            
            
        }
    };
    
    /**
     * Creates the view. 
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because onStart, not this method, binds the list view inside it.
        view = inflater.inflate(R.layout.hashtags_msg, container, false);
        initializePullToRefresh(view);
        return view;
    }


    
    
    /**
     * Called on start.
     */
    @Override
    public void onStart() {
        // The send button and text field belong to the activity's layout, not this fragment's, so
        // they are found through getActivity.
        sendButton = (Button) getActivity().findViewById(R.id.chat_submit_button);
        sendButton.setOnClickListener(onSendClickListener);
        editTextToSend = (EditText) getActivity().findViewById(R.id.chat_text_field);
        
        // Runs on every start, building a new adapter and scroll listener over the same manager
        // list, so messages loaded earlier are shown again at once.
        initializeListView(view);        
        initializeActionBar();
        // Needs pullToRefreshLayout from onCreateView and the adapter set just above, since the
        // response leads to notifyDataSetChanged on that adapter.
        requestNewerHashtagMessages();
        initializeDrawerListener();
        super.onStart();
    }
    
    /**
     * Initializes action bar.
     */
    private void initializeActionBar() {
        final ActionBar actionBar = getSherlockActivity().getSupportActionBar();
        
        // The title view is only ellipsized when the activity has an action bar with a custom
        // view.
        if (actionBar != null && actionBar.getCustomView() != null) {
            TextView textView = (TextView) actionBar.getCustomView().findViewById(R.id.action_bar_title_text_view);
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    
    /**
     * Initializes the listview.
     * @param view
     */
    private void initializeListView(View view) {
        Context context = getActivity();
        listView = (ListView) view.findViewById(R.id.list_view);
        // The scroll listener receives the manager itself, not the adapter.
        listView.setOnScrollListener(new HashtagMessagesScrollListener(context, hashtagMessageListManager));
        listView.setOnItemClickListener(onItemClick);
        hashtagMessageAdapter = new HashtagMessageAdapter(context, hashtagMessageListManager.getList());
        listView.setAdapter(hashtagMessageAdapter);
    }
    
    /*
     * REQUESTS
     ****************************************************************************************
     */
    
    /**
     * Request to the service.
     */
    private void requestNewerHashtagMessages() {
        // The spinner is shown before the request and hidden again in onHashtagListUpdated or
        // onRequestFailed.
        pullToRefreshLayout.setRefreshing(true);
        
        // With an empty list 0 is sent as the timestamp; otherwise the timestamp of the entry at
        // index 0, the newest held, so only messages after it are asked for.
        if (hashtagMessageListManager.getListSize() == 0) {
            new HashtagMessageNewerRequest(getActivity(), hashtagMessageListManager).start(hashtagMessageListManager.getHashtagId(), 0L);
        } else {
            final long msgLastTimestamp = hashtagMessageListManager.getLastMessage().getTimestamp();
            new HashtagMessageNewerRequest(getActivity(), hashtagMessageListManager).start(hashtagMessageListManager.getHashtagId(), msgLastTimestamp);
        }
    }
    
    /*
     * RESPONSE CALLBACKS
     ****************************************************************************************
     */

   /**
    * Called when a new list arrives and updated.
    */
    public void onHashtagListUpdated(boolean isNewer) {
        pullToRefreshLayout.setRefreshing(false);
        // The adapter reads the manager's list, which the manager has already changed before
        // calling here.
        hashtagMessageAdapter.notifyDataSetChanged();
        
        // Only newer merges scroll, to the top where they were inserted; appending older messages
        // leaves the scroll position alone.
        if (isNewer) {
           scrollToCorrectPosition();
        }
        
        
    }
    
    /**
     * Scrolls to the correct position of the list.
     */
    private void scrollToCorrectPosition() {
        // setSelection jumps straight to the first row, then, when rows exist, a smooth scroll to
        // the same row follows.
        listView.setSelection(0);
        
        if (hashtagMessageListManager.getListSize() > 0) {
            listView.smoothScrollToPosition(0);
        }
    }
    
    /**
     * Called when a hashtag message is sent.
     */
    public void onHashtagMessageSent() {
        sendButton.setEnabled(true);
        editTextToSend.setEnabled(true);
        // Called by the manager before it merges the response, so the field is cleared just as the
        // sent message arrives in the list.
        editTextToSend.getText().clear();
    }
    
    /*
     * PULLTOREFRESH METHODS
     ****************************************************************************************
     */

    
    /**
     * runs on refresh. Applies to pullToRefresh method. 
     */
    @Override
    public void onRefresh() {
        requestNewerHashtagMessages();
    }
    
    /**
     * Method called when request failed
     * @param globalErrors
     * @param fieldErrors
     */
    @Override
    public void onRequestFailed(ErrorStatus status, List<String> globalErrors, Map<String, String> fieldErrors) {
        // Any failed request, newer or send, ends up here through the manager, so the spinner is
        // stopped in every case; the button and field stay null until onStart looks them up.
        pullToRefreshLayout.setRefreshing(false);
        // Let the user retry a message whose sending failed
        if (sendButton != null && editTextToSend != null) {
            sendButton.setEnabled(true);
            editTextToSend.setEnabled(true);
        }
        handleRequestErrors(status, globalErrors, fieldErrors);
    }
    
    /*
     * DRAWER METHODS
     ****************************************************************************************
     */

    
    /**
     * Drawer open listener. Hides the keyboard.
     */
    private final DrawerLayout.DrawerListener onDrawerOpenedListener = new DrawerLayout.DrawerListener() {
        @Override
        public void onDrawerStateChanged(int newState) {
        }

        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
        }

        @Override
        public void onDrawerOpened(View drawerView) {
            SoftKeyboardShower.toggleShowKeyBoard(getActivity(), drawerView, false);
        }

        @Override
        public void onDrawerClosed(View drawerView) {
        }
    };
    
    
    /**
     * Initializes the drawer listener.
     */
    private void initializeDrawerListener() {
        // Registered again on each start through the base class's setDrawerListener.
        setDrawerListener(onDrawerOpenedListener);
    }

    /*
     * PULL TO REFRESH
     ****************************************************************************************
     */
    
    /**
     * Method where we initialize the Swipe that responds to pullToRefresh method
     */
    private void initializePullToRefresh(View view) {
        pullToRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.pull_to_refresh_layout);
        // Unlike the hashtag list screen, the gesture stays enabled here and this fragment is the
        // listener, so a pull calls onRefresh and asks for newer messages.
        pullToRefreshLayout.setOnRefreshListener(this);
        pullToRefreshLayout.setColorScheme(R.color.pull_to_refresh_colorset_1, R.color.pull_to_refresh_colorset_2, R.color.pull_to_refresh_colorset_3, R.color.pull_to_refresh_colorset_4);
    }
}
