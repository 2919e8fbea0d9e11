/*
 * Maps the whole OK reply through FavouritesMapper into a Favourites object. It passes that object
 * to a SetThronistCallback only when both the own and the others' favourites are present;
 * otherwise the reply is treated as invalid.
 */
package uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific;

import org.json.JSONObject;

import uy.com.selriLor.android.MYHYV.classes.mappers.favourites.FavouritesMapper;
import uy.com.selriLor.android.MYHYV.classes.model.favourites.Favourites;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.SetThronistCallback;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.GenericResponseHandler;

public class SetThronistResponseHandler extends GenericResponseHandler {

    private SetThronistCallback callback;

    public SetThronistResponseHandler(SetThronistCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onOkResponse(JSONObject response) {
        FavouritesMapper favouritesMapper = new FavouritesMapper();
        Favourites favourites = favouritesMapper.map(response);

        // Both halves must be non-null for success. The callback is then used without a null
        // check, so the constructor needs a non-null callback.
        if (favourites.getMyFavourites() == null || favourites.getOthersFavourites() == null) {
            onInvalidResponse();
        } else {
            getCallback().onThronistSet(favourites);
        }
    }


    @Override
    public SetThronistCallback getCallback() {
        return callback;
    }
}
