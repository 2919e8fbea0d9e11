/*
 * Three mutable notification counters for favourites, messages and views; the no-arg constructor
 * starts all three at zero.
 */
package uy.com.selriLor.android.MYHYV.classes.model.navigation_menu;

public class NotifyStatus {

    private int favoritesCount;
    private int messageCount;
    private int viewsCount;

    public NotifyStatus() {
        this(0, 0, 0);
    }

    /**
     * Arguments are taken in the order favourites, messages, views, all plain ints with no range
     * checks.
     */
    public NotifyStatus(int favouritesCount, int messageCount, int viewsCount) {
        this.favoritesCount = favouritesCount;
        this.messageCount = messageCount;
        this.viewsCount = viewsCount;
    }

    public int getFavoritesCount() {
        return favoritesCount;
    }

    public void setFavoritesCount(int favoritesCount) {
        this.favoritesCount = favoritesCount;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public int getViewsCount() {
        return viewsCount;
    }

    public void setViewsCount(int viewsCount) {
        this.viewsCount = viewsCount;
    }
}
