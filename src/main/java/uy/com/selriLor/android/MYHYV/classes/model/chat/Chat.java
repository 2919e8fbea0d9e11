/*
 * One conversation as OrmLite stores it and as Parcelable passes it between Android components.
 * writeToParcel writes the fields in a fixed order that the private Parcel constructor reads back
 * the same way. The draft is kept non-null by its initializer and by its getter. writeToParcel
 * goes through that getter, so a parcel never carries a null draft, even after
 * setLastMessageNotSent(null).
 */
package uy.com.selriLor.android.MYHYV.classes.model.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zaldarex.utils.parcelable.BooleanInParcelable;

/**
 * A conversation with one user. OrmLite persists it in the "chat" table; the raw SQL in
 * ChatRepository and ChatMessagesRepository names the columns id, userId and lastUpdated, which
 * follow the field names.
 */
@DatabaseTable(tableName = "chat")
public class Chat implements Parcelable {

    /**
     * The server's chat id, set by the caller rather than generated.
     */
    @DatabaseField(id = true)
    private int id;

    /**
     * The other user's id.
     */
    @DatabaseField
    private int userId;

    @DatabaseField
    private int age;

    @DatabaseField
    private String city;

    @DatabaseField
    private String name;

    @DatabaseField
    private String image;

    @DatabaseField
    private boolean online;

    /**
     * Timestamp (seconds) of the newest message, recomputed by ChatRepository.updateAllChatsLastUpdate.
     */
    @DatabaseField
    private long lastUpdated;

    /**
     * When the online flag was last checked, in seconds.
     */
    @DatabaseField
    private int lastOnlineUpdated;

    /**
     * The draft the user left unsent. Never null.
     */
    @DatabaseField
    private String lastMessageNotSent = "";

    /**
     * OrmLite needs a no-argument constructor to build objects from table rows.
     */
    public Chat() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    public int getLastOnlineUpdated() {
        return lastOnlineUpdated;
    }

    public void setLastOnlineUpdated(int lastOnlineUpdated) {
        this.lastOnlineUpdated = lastOnlineUpdated;
    }

    /**
     * Gives "" rather than null, also for a row stored with no draft.
     */
    public String getLastMessageNotSent() {
        // The field can be null after setLastMessageNotSent(null) or after reading a NULL column.
        return lastMessageNotSent == null ? "" : lastMessageNotSent;
    }

    public void setLastMessageNotSent(String lastMessageNotSent) {
        // Accepts null; readers still get "" through the getter.
        this.lastMessageNotSent = lastMessageNotSent;
    }

    /////PARCELABLE/////
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match Chat(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: three ints, three strings, the online flag, a long, an int and the draft. Moving
        // any write shifts every later read in Chat(Parcel).
        dest.writeInt(id);
        dest.writeInt(userId);
        dest.writeInt(age);
        dest.writeString(city);
        dest.writeString(name);
        dest.writeString(image);
        // Written and read by BooleanInParcelable on both sides, so only those two calls need to
        // agree on the encoding.
        new BooleanInParcelable().write(dest, online);
        dest.writeLong(lastUpdated);
        dest.writeInt(lastOnlineUpdated);
        // Goes through the getter, so a null draft is written as "".
        dest.writeString(getLastMessageNotSent());
    }

    /**
     * Android rebuilds a parcelled Chat through this public static field, which must keep the name
     * CREATOR.
     */
    public static final Parcelable.Creator<Chat> CREATOR = new Parcelable.Creator<Chat>() {
        @Override
        public Chat[] newArray(int size) {
            // Returns a Chat array of the given size with every entry null.
            return new Chat[size];
        }

        @Override
        public Chat createFromParcel(Parcel source) {
            return new Chat(source);
        }
    };

    /**
     * Reachable only through CREATOR; the reads mirror writeToParcel one for one.
     */
    private Chat(Parcel src) {
        id = src.readInt();
        userId = src.readInt();
        age = src.readInt();
        city = src.readString();
        name = src.readString();
        image = src.readString();
        online = new BooleanInParcelable().read(src);
        lastUpdated = src.readLong();
        lastOnlineUpdated = src.readInt();
        // Reads "" rather than null for any parcel this class wrote, since writeToParcel never
        // writes a null draft.
        lastMessageNotSent = src.readString();
    }
}
