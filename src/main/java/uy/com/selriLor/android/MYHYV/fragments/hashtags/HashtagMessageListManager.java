/*
 * Keeps the message list for one hashtag and applies network responses to it. Newer pages and
 * sent-message responses are inserted at index 0 and the tail is then trimmed to 300 entries;
 * older pages are appended at the end with no trim. After each merge the alternating even flags
 * are recomputed and the owning HashtagsMessagesFragment is told, with a flag saying whether the
 * change was at the newer end. Request failures are forwarded to the same fragment.
 */
package uy.com.selriLor.android.MYHYV.fragments.hashtags;

import java.util.List;
import java.util.Map;

import uy.com.selriLor.android.MYHYV.classes.model.hashtag.HashtagMessage;
import uy.com.selriLor.android.MYHYV.classes.model.hashtag.HashtagMessageList;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.ErrorStatus;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.HashtagMessageListCallback;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.HashtagMessageSendCallback;

public class HashtagMessageListManager implements HashtagMessageListCallback, HashtagMessageSendCallback {

    /**
     * Cap applied only after newer messages are merged; appending older pages can grow the list
     * past it.
     */
    private static final int MAX_MESSAGES_ON_ARRAY = 300;
    
    private HashtagsMessagesFragment hashtagsMessageFragment;
    private int hashtagId;
    
    /**
     * Index 0 holds the newest messages and the end the oldest, since newer pages go in at the
     * head.
     */
    private HashtagMessageList hashtagMessageList = new HashtagMessageList();

    /**
     * Creates object
     * @param hashtagsMessageFragment
     * @param hashtagId
     */
    public HashtagMessageListManager(HashtagsMessagesFragment hashtagsMessageFragment, int hashtagId) {
        this.hashtagsMessageFragment = hashtagsMessageFragment;
        this.hashtagId = hashtagId;
    }


    /**
     * Returns the hashtag ID.
     * @return
     */
    public int getHashtagId() {
        return hashtagId;
    }


    
    /**
     * Returns the internal list.
     * @return
     */
    public HashtagMessageList getList() {
        return hashtagMessageList;
    }

    
    /**
     * Returns the list size
     * @return
     */
    public int getListSize() {
        return hashtagMessageList.size();
    }
    
    /**
     * Returns a message
     * @param position
     * @return
     */
    public HashtagMessage getMessage(int position) {
        return hashtagMessageList.get(position);
    }
    
    /**
     * Returns the last message.
     * @return
     */
    public HashtagMessage getLastMessage() {
        // Index 0 is the newest end of the list, the entry whose timestamp the fragment sends with
        // newer and send requests.
        return hashtagMessageList.get(0);
    }
    
    /**
     * Returns the first message.
     * @return
     */
    public HashtagMessage getFirstMessage() {
        // Returns the tail entry, the oldest one held.
        return hashtagMessageList.get(hashtagMessageList.size() - 1);
    }
    
    
    /**
     * Returns true if hashtags list is full, false otherwise.
     * @return
     */
    public boolean isHashtagMessageListFull() {
        return hashtagMessageList.size() >= MAX_MESSAGES_ON_ARRAY;
    }
    
  
    /*
     * RESPONSE CALLBACKS
     ****************************************************************************************
     */
    
    /**
     * Callback for the hashtag message newer list
     */
    @Override
    public void onHashtagNewerMessageListRetrieved(HashtagMessageList newHashtagMessageList) {
        hashtagMessageList.addAll(0, newHashtagMessageList);
        // Trim runs after the insert so that the entries dropped are the oldest ones at the tail.
        cleanOldMessagesIfListFull();
        
        recalculateNewerEvenStatus();
        hashtagsMessageFragment.onHashtagListUpdated(true);
    }
    
    /**
     * Cleans old messages if the list is full
     */
    private void cleanOldMessagesIfListFull() {
        if (isHashtagMessageListFull()) {
            // Keeps indices 0 to 299; with 320 entries the 20 at the tail are dropped, and with
            // exactly 300 nothing is removed.
            hashtagMessageList.removeRange(MAX_MESSAGES_ON_ARRAY, hashtagMessageList.size());
        }
    }
    
    /**
     * Callback for the hashtag message older list
     */
    @Override
    public void onHashtagOlderMessageListRetrieved(HashtagMessageList newHashtagMessageList) {
        hashtagMessageList.addAll(hashtagMessageList.size(), newHashtagMessageList);
        recalculateOlderEvenStatus();
        hashtagsMessageFragment.onHashtagListUpdated(false);
    }
    
    
    /**
     * Recalculates the even status of each pair of messages.
     */
    private void recalculateNewerEvenStatus() {
        
        if (hashtagMessageList.size() > 0) {
            
            // The tail entry keeps its current flag and anchors the pattern, so entries already at
            // the older end keep their values. Walking from the tail toward index 0 the flag
            // alternates: with 3 entries and the tail false, indices 2, 1, 0 get false, true,
            // false.
            boolean isEven = hashtagMessageList.get(hashtagMessageList.size() - 1).isEven();
            
            for (int i = hashtagMessageList.size() - 1; i >= 0; i--) {
                HashtagMessage msg = hashtagMessageList.get(i);
                msg.setEven(isEven);
                
                if (isEven == false) {
                    isEven = true;
                } else {
                    isEven = false;
                }
            }
        }
    }
    
    /**
     * Recalculates the even status of each pair of messages.
     */
    private void recalculateOlderEvenStatus() {
        // Mirror of the newer case: index 0 keeps its flag and the flags alternate toward the
        // tail, so entries at the head keep their values while the appended ones continue the
        // pattern.
        boolean isEven = hashtagMessageList.get(0).isEven();
        for (HashtagMessage msg : hashtagMessageList) {
            msg.setEven(isEven);
            if (isEven == false) {
                isEven = true;
            } else {
                isEven = false;
            }
        }
    }

    /*
     * REQUEST CALLBACKS
     ****************************************************************************************
     */
    
    
    
  
    /**
     * Callback for request failure.
     */
    @Override
    public void onRequestFailed(ErrorStatus status, List<String> globalErrors, Map<String, String> fieldErrors) {
        hashtagsMessageFragment.onRequestFailed(status, globalErrors, fieldErrors);    
    }

    @Override
    public void onHashTagMessageSent(HashtagMessageList hashtagMessageList) {
        // Input is re-enabled first; the response list is then merged exactly like a newer page,
        // which also scrolls the fragment's list to the top.
        hashtagsMessageFragment.onHashtagMessageSent();
        onHashtagNewerMessageListRetrieved(hashtagMessageList);
    }

}
