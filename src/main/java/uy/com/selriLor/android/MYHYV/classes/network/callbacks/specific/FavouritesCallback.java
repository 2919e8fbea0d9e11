/*
 * Receives a single Favourites object on success; failures arrive through the inherited
 * onRequestFailed from RequestResponseCallback.
 */
package uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific;

import uy.com.selriLor.android.MYHYV.classes.model.favourites.Favourites;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.RequestResponseCallback;

public interface FavouritesCallback extends RequestResponseCallback {
    void onFavouritesRetrieved(Favourites favourites);

}
