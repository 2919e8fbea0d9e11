/*
 * Asks asynchronously for chat messages since a given time. The callback is wrapped in a
 * ChatLoadMessagesResponseHandler at construction, and startWithLastUpdate adds the timestamp to
 * the base parameters before sending them to the chatLoadMessages connector.
 */
package uy.com.selriLor.android.MYHYV.classes.network.requests.specific;

import android.content.Context;

import com.zaldarex.utils.network.variables.list.VariableList;

import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.ChatLoadMessagesCallback;
import uy.com.selriLor.android.MYHYV.classes.network.inserters.ChatLastUpdateParameterInserter;
import uy.com.selriLor.android.MYHYV.classes.network.requests.GenericAsyncRequest;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific.ChatLoadMessagesResponseHandler;

public class ChatLoadMessagesRequest extends GenericAsyncRequest
{
	public ChatLoadMessagesRequest(Context context, ChatLoadMessagesCallback callback)
	{
		super(context, new ChatLoadMessagesResponseHandler(callback));
	}

	public void startWithLastUpdate(long lastUpdate)
	{
		VariableList params = initializeParameters();

		ChatLastUpdateParameterInserter inserter = new ChatLastUpdateParameterInserter();
		// The timestamp is written into the same list that initializeParameters returned, so it
		// has to be inserted before start sends that list.
		inserter.insert(params, lastUpdate);

		start(getConnectors().chatLoadMessages(), params);
	}
}
