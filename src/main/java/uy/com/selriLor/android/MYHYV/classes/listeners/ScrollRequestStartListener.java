/*
 * Callback that NearbyPeopleScrollListener notifies just before sending a pagination request.
 */
package uy.com.selriLor.android.MYHYV.classes.listeners;

public interface ScrollRequestStartListener {
    void onRequestStarted();
}
