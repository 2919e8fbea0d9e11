/*
 * Maps the whole reply to a pretender deletion into a Favourites object with FavouritesMapper and
 * hands it to SetThronistCallback through onThronistSet. The result is accepted only when both the
 * user's own favourites list and the others' favourites list are present; otherwise
 * onInvalidResponse reports a connection error.
 */
package uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific;

import org.json.JSONObject;

import uy.com.selriLor.android.MYHYV.classes.mappers.favourites.FavouritesMapper;
import uy.com.selriLor.android.MYHYV.classes.model.favourites.Favourites;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.SetThronistCallback;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.GenericResponseHandler;

public class DeletePretenderResponseHandler extends GenericResponseHandler {

    private SetThronistCallback callback;

    public DeletePretenderResponseHandler(SetThronistCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onOkResponse(JSONObject response) {
        FavouritesMapper favouritesMapper = new FavouritesMapper();
        Favourites favourites = favouritesMapper.map(response);
        // Both lists must be non-null. An empty list passes, while a null one sends the reply down
        // the invalid-response path.
        if(favourites.getMyFavourites() != null && favourites.getOthersFavourites() != null) {
            getCallback().onThronistSet(favourites);
        } else {
            onInvalidResponse();
        }
    }

    @Override
    public SetThronistCallback getCallback() {
        return callback;
    }
}
