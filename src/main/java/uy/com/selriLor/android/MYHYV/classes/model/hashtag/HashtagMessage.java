/*
 * Mutable row model for the board list, filled field by field through setters. id has a setter but
 * no getter, so the class never exposes it.
 */
package uy.com.selriLor.android.MYHYV.classes.model.hashtag;

/**
 * A message on a hashtag board. userId is -1 when the sender has no profile to open; photo is ""
 * when the sender has none. even alternates along the list to style the rows.
 */
public class HashtagMessage {

    private int id;
    private int userId;
    private String userName;
    /**
     * Age is kept as text, so no number check or arithmetic happens here.
     */
    private String age;
    private String city;
    /**
     * Starts as "", so a message whose photo is never set still reads "" and not null.
     */
    private String photo = "";
    private String text;
    private long timestamp;
    /**
     * Defaults to false until setEven is called.
     */
    private boolean even;

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isEven() {
        return even;
    }

    public void setEven(boolean even) {
        this.even = even;
    }
}
