/*
 * Deletes a pretender asynchronously. The reply is handled by a SetThronistResponseHandler
 * wrapping the given SetThronistCallback, and start sends the base parameters to the
 * deletePretender connector built from the person's id.
 */
package uy.com.selriLor.android.MYHYV.classes.network.requests.specific;

import android.content.Context;

import com.zaldarex.utils.network.variables.list.VariableList;

import uy.com.selriLor.android.MYHYV.classes.model.nearby.Person;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.SetThronistCallback;
import uy.com.selriLor.android.MYHYV.classes.network.requests.GenericAsyncRequest;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific.SetThronistResponseHandler;

public class DeletePretenderRequest extends GenericAsyncRequest
{
	public DeletePretenderRequest(Context context, SetThronistCallback callback)
	{
		super(context, new SetThronistResponseHandler(callback));
	}

	public void start(Person pretender)
	{
		VariableList params = initializeParameters();

		// pretender must be non-null, because getId is called on it before anything is sent.
		start(getConnectors().deletePretender(pretender.getId()), params);
	}
}
