/*
 * Requests deletion of the account asynchronously. Unlike most handlers in this package,
 * DeleteAccountResponseHandler also gets the Context along with the callback. start sends only the
 * base parameters to the deleteAccount connector.
 */
package uy.com.selriLor.android.MYHYV.classes.network.requests.specific;

import android.content.Context;

import com.zaldarex.utils.network.variables.list.VariableList;

import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.DeleteAccountCallback;
import uy.com.selriLor.android.MYHYV.classes.network.requests.GenericAsyncRequest;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific.DeleteAccountResponseHandler;

public class DeleteAccountRequest extends GenericAsyncRequest
{
	public DeleteAccountRequest(Context context, DeleteAccountCallback callback)
	{
		super(context, new DeleteAccountResponseHandler(context, callback));
	}

	public void start()
	{
		VariableList params = initializeParameters();

		start(getConnectors().deleteAccount(), params);
	}
}
