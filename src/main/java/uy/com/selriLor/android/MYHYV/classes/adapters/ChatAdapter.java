/*
 * ArrayAdapter that binds each Chat to a chat_item row, reusing views through a ChatHolder kept in
 * the row's tag. currentChat is set on every bind, so the one delete listener the screen supplies
 * can tell which chat its row shows. setEditableMode and setOnClickListenerDelete only store
 * values; rows change on their next getView, for example after notifyDataSetChanged.
 */
package uy.com.selriLor.android.MYHYV.classes.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.classes.database.ChatMessagesRepository;
import uy.com.selriLor.android.MYHYV.classes.model.chat.Chat;

/**
 * Chat list rows: partner's photo, online dot, name, age and city, and the chat's unread count read
 * from the messages repository. In editable mode the delete control replaces the count.
 */
public class ChatAdapter extends ArrayAdapter<Chat> {

    /**
     * Queried for the unread count of every row on each bind.
     */
    private ChatMessagesRepository messagesRepository;
    private View.OnClickListener onClickListenerDelete;
    private boolean editableMode;

    public ChatAdapter(Context context, List<Chat> chats, ChatMessagesRepository messagesRepository) {
        // Resource id 0 is never used, because getView inflates chat_item itself.
        super(context, 0, chats);
        this.messagesRepository = messagesRepository;
    }

    public void setOnClickListenerDelete(View.OnClickListener onClickListenerDelete) {
        this.onClickListenerDelete = onClickListenerDelete;
    }

    public void setEditableMode(boolean editableMode) {
        this.editableMode = editableMode;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ChatHolder holder;
        if (view == null) {
            // The context must be an Activity, or this cast throws ClassCastException.
            view = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.chat_item, parent, false);
            holder = new ChatHolder();
            holder.image = (ImageView) view.findViewById(R.id.chat_item_image);
            holder.online = view.findViewById(R.id.chat_item_online);
            holder.name = (TextView) view.findViewById(R.id.chat_item_name);
            holder.info = (TextView) view.findViewById(R.id.chat_item_info);
            holder.unread = (TextView) view.findViewById(R.id.chat_item_unread);
            // A direct child of the row, so its click listener finds the holder in the parent's
            // tag.
            holder.delete = view.findViewById(R.id.chat_item_delete);
            view.setTag(holder);
        } else {
            holder = (ChatHolder) view.getTag();
        }

        Chat chat = getItem(position);
        // Set on reused rows too, so the tag never keeps the chat the row showed before.
        holder.currentChat = chat;

        holder.name.setText(chat.getName());
        // The chat_item_age_city string receives age first and city second as its format
        // arguments.
        holder.info.setText(getContext().getString(R.string.chat_item_age_city, chat.getAge(), chat.getCity()));
        holder.online.setVisibility(chat.isOnline() ? View.VISIBLE : View.GONE);

        // A recycled row keeps its old picture unless it is replaced or cleared here.
        if (chat.getImage() != null && !chat.getImage().equals("")) {
            // Picasso cancels an earlier request on the same ImageView, so a slow image of the
            // previous chat does not land here.
            Picasso.with(getContext()).load(chat.getImage()).into(holder.image);
        } else {
            holder.image.setImageDrawable(null);
        }

        int unreadMessages = messagesRepository.getNumberOfUnreadMessagesForChat(chat);
        holder.unread.setText(Integer.toString(unreadMessages));
        // Example: 3 unread outside editable mode shows "3"; 0 unread, or editable mode, hides the
        // badge.
        holder.unread.setVisibility(!editableMode && unreadMessages > 0 ? View.VISIBLE : View.GONE);

        holder.delete.setOnClickListener(onClickListenerDelete);
        holder.delete.setVisibility(editableMode ? View.VISIBLE : View.GONE);

        return view;
    }

    /**
     * Row tag. currentChat is the chat the row shows now.
     */
    public static class ChatHolder {
        /**
         * Public for the delete listener; the view fields stay package-private for getView.
         */
        public Chat currentChat;
        ImageView image;
        View online;
        TextView name;
        TextView info;
        TextView unread;
        View delete;
    }
}
