/*
 * Shows the list of hashtags and opens a hashtag's messages when one is tapped. Every onStart
 * shows the loading spinner and sends a HashtagListRequest; its callback replaces the contents of
 * hashtagArray, which the adapter was built with, notifies the adapter, stops the spinner and
 * switches between the list and a no-data label. The swipe layout has its gesture disabled and
 * only serves as a loading indicator.
 */
package uy.com.selriLor.android.MYHYV.fragments.hashtags;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.activities.HashtagsMessagesActivity;
import uy.com.selriLor.android.MYHYV.classes.adapters.HashtagListAdapter;
import uy.com.selriLor.android.MYHYV.classes.model.hashtag.Hashtag;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.HashtagListCallback;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.HashtagListRequest;
import uy.com.selriLor.android.MYHYV.classes.visual.TextViewWithFont;
import uy.com.selriLor.android.MYHYV.fragments.DialogManagerFragment;

public class HashtagsListFragment extends DialogManagerFragment {
    
    
    private ListView list;
    private HashtagListAdapter hashtagListAdapter;
    /**
     * Filled only by the request callback, which clears it first, so each response replaces the
     * previous contents. The capacity of 50 only presizes storage.
     */
    private ArrayList<Hashtag> hashtagArray = new ArrayList<Hashtag>(50);
    private SwipeRefreshLayout pullToRefreshLayout;
    
    
    /**
     * Creates the fragment.
     * @return
     */
    public static HashtagsListFragment newInstance() {
        return new HashtagsListFragment();
    }


    
    /**
     * The list item click listener
     */
    private final AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The clicked position is used directly as an index into hashtagArray; the hashtag's
            // id and name go to the messages screen.
            Hashtag hashtag = hashtagArray.get(position);
            HashtagsMessagesActivity.startActivity(getActivity(), hashtag.getId(), hashtag.getName());
            
        }
    };
    
    
    
    /*
     * ANDROID EVENTS
     ****************************************************************************************
     */
    
    /**
     * onCreateView handler
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        View view = inflater.inflate(R.layout.hashtags_list, container, false);
        list = (ListView) view.findViewById(R.id.list);
        hashtagListAdapter = new HashtagListAdapter(getActivity(), hashtagArray);
        list.setAdapter(hashtagListAdapter);
        list.setOnItemClickListener(onItemClick);
        // Must run here, before onStart, because onStart uses pullToRefreshLayout.
        initializePullToRefresh(view);
        
        return view;
    }
    

    /**
     * onStart handler
     */
    @Override
    public void onStart() {
        super.onStart();
        pullToRefreshLayout.setRefreshing(true);
        // A fresh request is sent on each start, so returning to the screen reloads the list.
        new HashtagListRequest(getActivity(), hashtagListCallback).start();
    }
    
    
    /**
     * Sets the no data mode if no data.
     * @param noDataMode
     */
    private void setInNoDataMode(boolean noDataMode) {
        // Uses the fragment's root view, so it is only called once onCreateView has returned; the
        // callback below is its only caller.
        final View view = getView();
        TextViewWithFont message = (TextViewWithFont) view.findViewById(R.id.hashtags_no_data_text_label);
        
        if (noDataMode) {
            list.setVisibility(View.GONE);
            message.setVisibility(View.VISIBLE);
        } else {
            list.setVisibility(View.VISIBLE);
            message.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true if there is data, false otherwise.
     * @return
     */
    private boolean isThereData() {
        return hashtagArray.size() != 0;
    }

    
    /*
     * REQUEST CALLBACKS
     ****************************************************************************************
     */
    
    /**
     * Callback for the hashtag list
     */
    private HashtagListCallback hashtagListCallback = new HashtagListCallback(this) {
        @Override
        public void onHashtagListRetrieved(List<Hashtag> hashtagList) {
            
            // A response that arrives after the fragment has left its activity is dropped, so no
            // views are touched then.
            if (getActivity() != null) {
                hashtagArray.clear();           
                hashtagArray.addAll(hashtagList);
                hashtagListAdapter.notifyDataSetChanged();
                pullToRefreshLayout.setRefreshing(false);
                // An empty response hides the list and shows the no-data label; any entries show
                // the list again.
                setInNoDataMode(!isThereData());
            }
        }
    };
  
    /*
     * PULLTOREFRESH LISTENER
     * DISABLED, ONLY USED AS LOADING INDICATOR
     ****************************************************************************************
     */
    private void initializePullToRefresh(View rootView) {
        final SwipeRefreshLayout pullToRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.pull_to_refresh_layout);
        pullToRefreshLayout.setColorScheme(R.color.pull_to_refresh_colorset_1, R.color.pull_to_refresh_colorset_2, R.color.pull_to_refresh_colorset_3, R.color.pull_to_refresh_colorset_4);
        // With the gesture disabled the user cannot pull to refresh, but setRefreshing still shows
        // and hides the spinner.
        pullToRefreshLayout.setEnabled(false);
        this.pullToRefreshLayout = pullToRefreshLayout;
    }
}
