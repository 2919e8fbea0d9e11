/*
 * Fetches the favourites list asynchronously. The FavouritesCallback is wrapped in a
 * FavouritesResponseHandler at construction, and start sends only the base parameters to the
 * getFavourites connector, so results reach the caller through that callback.
 */
package uy.com.selriLor.android.MYHYV.classes.network.requests.specific;

import android.content.Context;

import com.zaldarex.utils.network.variables.list.VariableList;

import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.FavouritesCallback;
import uy.com.selriLor.android.MYHYV.classes.network.requests.GenericAsyncRequest;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific.FavouritesResponseHandler;

public class FavouritesRequest extends GenericAsyncRequest
{
	public FavouritesRequest(Context context, FavouritesCallback callback)
	{
		super(context, new FavouritesResponseHandler(callback));
	}

	public void start()
	{
		VariableList params = initializeParameters();

		start(getConnectors().getFavourites(), params);
	}
}
