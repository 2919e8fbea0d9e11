/*
 * Defines the listener for a SetThronist request. On success it receives a Favourites object,
 * passed as p_throne. It extends RequestResponseCallback.
 */
package uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific;

import uy.com.selriLor.android.MYHYV.classes.model.favourites.Favourites;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.RequestResponseCallback;

public interface SetThronistCallback extends RequestResponseCallback {
    public void onThronistSet(Favourites p_throne);
}
