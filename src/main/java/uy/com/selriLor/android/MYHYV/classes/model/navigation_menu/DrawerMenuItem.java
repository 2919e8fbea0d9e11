/*
 * One navigation drawer row, built from resource ids for its icon, its description string and its
 * notification icon, which are fixed at construction, plus a notification counter that can be
 * changed later.
 */
package uy.com.selriLor.android.MYHYV.classes.model.navigation_menu;

public class DrawerMenuItem {

    /**
     * notifyCounter is not set by the constructor, so it starts at 0 until setNotifyCounter is
     * called.
     */
    private int iconResourceId, descriptionResourceId, notifyIconResourceId, notifyCounter;

    public DrawerMenuItem(int iconResourceId, int descriptionResourceId, int notifyIconResourceId) {
        this.iconResourceId = iconResourceId;
        this.descriptionResourceId = descriptionResourceId;
        this.notifyIconResourceId = notifyIconResourceId;
    }

    public int getIconResourceId() {
        return iconResourceId;
    }

    public int getDescriptionResourceId() {
        return descriptionResourceId;
    }

    public int getNotifyIconResourceId() {
        return notifyIconResourceId;
    }

    public int getNotifyCounter(){
        return notifyCounter;
    }

    public void setNotifyCounter(int counter){
        notifyCounter = counter;
    }

}
