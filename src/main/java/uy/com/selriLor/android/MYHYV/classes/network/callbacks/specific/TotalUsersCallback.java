/*
 * Defines the listener that receives the total user count as an int; it extends
 * RequestResponseCallback.
 */
package uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific;

import uy.com.selriLor.android.MYHYV.classes.network.callbacks.RequestResponseCallback;

public interface TotalUsersCallback extends RequestResponseCallback {
    public void onTotalUsersRetrieved(int totalUsers);
}
