/*
 * Deletes a chat asynchronously: the DeleteChatCallback is wrapped in a DeleteChatResponseHandler,
 * and start sends the base parameters to the deleteChat connector built from the given chat id.
 */
package uy.com.selriLor.android.MYHYV.classes.network.requests.specific;

import android.content.Context;

import com.zaldarex.utils.network.variables.list.VariableList;

import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.DeleteChatCallback;
import uy.com.selriLor.android.MYHYV.classes.network.requests.GenericAsyncRequest;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific.DeleteChatResponseHandler;

public class DeleteChatRequest extends GenericAsyncRequest
{
	public DeleteChatRequest(Context context, DeleteChatCallback callback)
	{
		super(context, new DeleteChatResponseHandler(callback));
	}

	public void start(int chatId)
	{
		VariableList params = initializeParameters();

		// The id is used as given, with no range check here, and it travels in the connector, not
		// in the parameter list.
		start(getConnectors().deleteChat(chatId), params);
	}
}
