/*
 * Checks whether one recipient is online, asynchronously. start builds the isOnline connector from
 * the recipient string and sends only the base parameters, and the reply passes through
 * IsOnlineResponseHandler to the callback.
 */
package uy.com.selriLor.android.MYHYV.classes.network.requests.specific;

import android.content.Context;

import com.zaldarex.utils.network.variables.list.VariableList;

import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.IsOnlineCallback;
import uy.com.selriLor.android.MYHYV.classes.network.requests.GenericAsyncRequest;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific.IsOnlineResponseHandler;

public class IsOnlineRequest extends GenericAsyncRequest
{
	public IsOnlineRequest(Context context, IsOnlineCallback callback)
	{
		super(context, new IsOnlineResponseHandler(callback));
	}

	public void start(String recipient)
	{
		VariableList params = initializeParameters();

		start(getConnectors().isOnline(recipient), params);
	}
}
