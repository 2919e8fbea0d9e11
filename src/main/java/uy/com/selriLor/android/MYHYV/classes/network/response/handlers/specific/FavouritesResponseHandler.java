/*
 * Maps a successful favourites reply as a whole with FavouritesMapper. When both the user's own
 * and the others' favourites lists are present, the result is delivered through
 * onFavouritesRetrieved. A null list on either side falls back to onInvalidResponse, which reports
 * CONNECTION_ERROR.
 */
package uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific;

import org.json.JSONObject;

import uy.com.selriLor.android.MYHYV.classes.mappers.favourites.FavouritesMapper;
import uy.com.selriLor.android.MYHYV.classes.model.favourites.Favourites;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.FavouritesCallback;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.GenericResponseHandler;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.JsonResponseHandler;

public class FavouritesResponseHandler extends GenericResponseHandler implements JsonResponseHandler {

    private FavouritesCallback callback;

    public FavouritesResponseHandler(FavouritesCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onOkResponse(JSONObject response) {
        if (getCallback() != null) {
            FavouritesMapper favouritesMapper = new FavouritesMapper();
            Favourites favourites = favouritesMapper.map(response);
            // The Favourites object itself is used without a check, so this step expects
            // FavouritesMapper to return an object and to signal absent data through null lists.
            if (favourites.getMyFavourites() != null && favourites.getOthersFavourites() != null) {
                getCallback().onFavouritesRetrieved(favourites);
            } else {
                onInvalidResponse();
            }
        }
    }

    @Override
    public FavouritesCallback getCallback() {
        return callback;
    }
}
