/*
 * Checks the online status of several chats in one asynchronous call. start passes the chat list
 * to IsOnlineListParameterInserter, which writes it into the base parameters, and then sends them
 * to the isOnlineList connector. IsOnlineListResponseHandler forwards the result to the callback.
 */
package uy.com.selriLor.android.MYHYV.classes.network.requests.specific;

import android.content.Context;

import com.zaldarex.utils.network.variables.list.VariableList;

import java.util.List;

import uy.com.selriLor.android.MYHYV.classes.model.chat.Chat;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.IsOnlineListCallback;
import uy.com.selriLor.android.MYHYV.classes.network.inserters.IsOnlineListParameterInserter;
import uy.com.selriLor.android.MYHYV.classes.network.requests.GenericAsyncRequest;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific.IsOnlineListResponseHandler;

public class IsOnlineListRequest extends GenericAsyncRequest
{
	public IsOnlineListRequest(Context context, IsOnlineListCallback callback)
	{
		super(context, new IsOnlineListResponseHandler(callback));
	}

	public void start(List<Chat> chats)
	{
		VariableList params = initializeParameters();

		IsOnlineListParameterInserter parameterInserter = new IsOnlineListParameterInserter();
		// The chats travel as parameters, not in the connector path as the recipient does in
		// IsOnlineRequest.
		parameterInserter.insert(params, chats);

		start(getConnectors().isOnlineList(), params);
	}
}
