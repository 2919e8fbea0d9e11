/*
 * Loads older messages for a hashtag as the list is scrolled near its end. The loading flag and
 * previousTotal act as a latch: after a trigger, nothing fires again until the item count grows.
 * The manager supplies the hashtag id, the oldest loaded message and the full-list check, and also
 * receives the results as the callback.
 */
package uy.com.selriLor.android.MYHYV.classes.listeners;

import android.content.Context;
import android.widget.AbsListView;

import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.HashtagMessageListCallback;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.HashtagMessageOlderRequest;
import uy.com.selriLor.android.MYHYV.fragments.hashtags.HashtagMessageListManager;

/**
 * Solicita mensajes más antiguos cuando el scroll se acerca al final de la lista de mensajes del hashtag
 */

public class HashtagMessagesScrollListener implements AbsListView.OnScrollListener {

    private static final int VISIBLE_THRESHOLD = 2;

    //Posiciones de los items
    private Context context;
    private int previousTotal = 0;
    private boolean loading = true;

    //Estado del request
    private HashtagMessageListCallback requestCallback;
    private HashtagMessageListManager hashtagMessageListManager;

    public HashtagMessagesScrollListener(Context context, HashtagMessageListManager hashtagMessageListManager) {
        this.context = context;
        this.requestCallback = hashtagMessageListManager;
        this.hashtagMessageListManager = hashtagMessageListManager;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if(loading){
            if(totalItemCount > previousTotal){
                loading = false;
                previousTotal = totalItemCount;
            }
        }
        // Fires when at most two items lie past the visible ones. For example, total 20, visible 8
        // and first 10 give 12 <= 12.
        if(!loading && ((totalItemCount - visibleItemCount) <= (firstVisibleItem + VISIBLE_THRESHOLD)) && (totalItemCount > VISIBLE_THRESHOLD)){
            loading = true;
            // If the list is full, loading stays true and no request is sent, so nothing more
            // fires until the count grows.
            if ( !hashtagMessageListManager.isHashtagMessageListFull())
                new HashtagMessageOlderRequest(context, requestCallback).start(hashtagMessageListManager.getHashtagId(),
                        hashtagMessageListManager.getFirstMessage().getTimestamp());
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
