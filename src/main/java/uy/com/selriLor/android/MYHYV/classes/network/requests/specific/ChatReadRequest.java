/*
 * Marks a chat as read asynchronously: the ChatReadCallback is wrapped in a
 * ChatReadResponseHandler, and startWithChat sends the base parameters to the chatRead connector
 * built from the chat's id.
 */
package uy.com.selriLor.android.MYHYV.classes.network.requests.specific;

import android.content.Context;

import com.zaldarex.utils.network.variables.list.VariableList;

import uy.com.selriLor.android.MYHYV.classes.model.chat.Chat;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.ChatReadCallback;
import uy.com.selriLor.android.MYHYV.classes.network.requests.GenericAsyncRequest;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific.ChatReadResponseHandler;

public class ChatReadRequest extends GenericAsyncRequest
{
	public ChatReadRequest(Context context, ChatReadCallback callback)
	{
		super(context, new ChatReadResponseHandler(callback));
	}

	public void startWithChat(Chat chat)
	{
		VariableList params = initializeParameters();

		// The id goes into the connector, not the parameters, and chat must be non-null because
		// getId is called on it.
		start(getConnectors().chatRead(chat.getId()), params);
	}
}
