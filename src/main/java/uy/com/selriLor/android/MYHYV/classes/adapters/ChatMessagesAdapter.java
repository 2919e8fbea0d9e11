/*
 * Shows a conversation's stored messages and then its pending ones in one ArrayAdapter, with
 * storedMessagesCount marking where the pending part begins. setMessages rebuilds the items and
 * records that boundary. getView compares each position with the boundary to show the sending
 * marker, and compares the sender with the Chat given to setChat to pick the side and colour.
 */
package uy.com.selriLor.android.MYHYV.classes.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.classes.model.chat.Chat;
import uy.com.selriLor.android.MYHYV.classes.model.chat.ChatMessage;

/**
 * Bubbles of one conversation: the partner's on the left, the user's own on the right. Messages
 * still being sent come after the stored ones and are marked as sending.
 */
public class ChatMessagesAdapter extends ArrayAdapter<ChatMessage> {

    private Chat chat;
    /**
     * Position of the first pending message; positions below it hold stored messages. It holds
     * only while the items are exactly those added by the last setMessages.
     */
    private int storedMessagesCount;

    public ChatMessagesAdapter(Context context) {
        super(context, 0);
    }

    public void setChat(Chat chat) {
        this.chat = chat;
    }

    /**
     * Replaces the content with the stored messages followed by the pending ones.
     */
    public void setMessages(List<ChatMessage> storedMessages, List<ChatMessage> pendingMessages) {
        // With automatic notification off, the clear and adds below do not redraw the list one at
        // a time. The caller must then call notifyDataSetChanged before the list shows the new
        // content.
        setNotifyOnChange(false);
        clear();
        storedMessagesCount = storedMessages.size();
        for (ChatMessage message : storedMessages) {
            add(message);
        }
        for (ChatMessage message : pendingMessages) {
            add(message);
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // The context must be an Activity, or this cast throws ClassCastException.
            view = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.chat_message_item, parent, false);
        }
        ChatMessage message = getItem(position);
        // Example: 5 stored and 2 pending messages give storedMessagesCount 5, so positions 5 and
        // 6 show the sending marker.
        boolean isPending = position >= storedMessagesCount;
        // A message is the partner's when its sender is the chat's user; without a chat only the
        // user's own pending messages exist.
        boolean isFromPartner = !isPending && chat != null && message.getUserId() == chat.getUserId();

        ((LinearLayout) view).setGravity(isFromPartner ? Gravity.LEFT : Gravity.RIGHT);

        // Gravity, background and marker are set on every call, because a recycled row may still
        // carry another message's look.
        TextView text = (TextView) view.findViewById(R.id.chat_message_text);
        text.setText(message.getMessage());
        text.setBackgroundResource(isFromPartner ? R.color.chat_message_partner_background : R.color.chat_message_own_background);

        view.findViewById(R.id.chat_message_sending).setVisibility(isPending ? View.VISIBLE : View.GONE);

        return view;
    }
}
