/*
 * A row of the ORMLite "messages" table: each annotated field maps to a column, with id as the
 * primary key. A row holds the message text, the ids of its chat and user, an int timestamp, and
 * read and sent flags, all set through plain setters with no checks.
 */
package uy.com.selriLor.android.MYHYV.classes.model.chat;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "messages")
public class ChatMessage {
    /**
     * Because id = true, the key is not generated; callers must set it with setId before saving,
     * or every row keeps the default 0.
     */
    @DatabaseField(id = true)
    private int id;

    @DatabaseField
    private String message;

    @DatabaseField
    private int chat_id;

    @DatabaseField
    private int user_id;

    @DatabaseField
    private int timestamp;

    @DatabaseField
    private boolean is_read;

    @DatabaseField
    private boolean is_sent;

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return this.message;
    }

    public int getUserId() {
        return user_id;
    }

    public int getChatId() {
        return chat_id;
    }

    public boolean isRead() {
        return is_read;
    }

    public boolean isSent() {
        return is_sent;
    }

    public int getTimestamp() {
        return timestamp;
    }

    /**
     * This is the only setter for chat_id, even though it is named setChat rather than setChatId.
     */
    public void setChat(int chatId) {
        this.chat_id = chatId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void setIsRead(boolean is_read) {
        this.is_read = is_read;
    }

    public void setUserId(int user_id) {
        this.user_id = user_id;
    }

    public void setIsSent(boolean is_sent) {
        this.is_sent = is_sent;
    }

    /**
     * String conversion yields the message text alone, and null if no text was set.
     */
    @Override
    public String toString() {
        return this.message;
    }
}
