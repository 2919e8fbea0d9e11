/*
 * Fetches the blocked list asynchronously: the constructor wraps the BlockedCallback in a
 * BlockedResponseHandler for the base class, and start sends the base parameters to the getBlocked
 * connector.
 */
package uy.com.selriLor.android.MYHYV.classes.network.requests.specific;

import android.content.Context;

import com.zaldarex.utils.network.variables.list.VariableList;

import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.BlockedCallback;
import uy.com.selriLor.android.MYHYV.classes.network.requests.GenericAsyncRequest;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific.BlockedResponseHandler;

public class BlockedRequest extends GenericAsyncRequest
{
	public BlockedRequest(Context context, BlockedCallback callback)
	{
		super(context, new BlockedResponseHandler(callback));
	}

	public void start()
	{
		VariableList params = initializeParameters();

		// Nothing is added to the list, so only what initializeParameters supplies goes out with
		// this call.
		start(getConnectors().getBlocked(), params);
	}
}
