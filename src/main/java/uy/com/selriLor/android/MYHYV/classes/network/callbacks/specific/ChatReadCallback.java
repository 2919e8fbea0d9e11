/*
 * Signals, with no data, that a chat was marked as read; failures use onRequestFailed.
 */
package uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific;

import uy.com.selriLor.android.MYHYV.classes.network.callbacks.RequestResponseCallback;

public interface ChatReadCallback extends RequestResponseCallback {

    void onChatMarkedAsRead();

}
