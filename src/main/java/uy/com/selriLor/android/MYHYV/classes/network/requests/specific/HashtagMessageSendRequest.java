/*
 * Posts a message to a hashtag asynchronously. start writes the last loaded message's timestamp
 * and the message text into the base parameters, then sends them to the hashtagMessageSend
 * connector for the hashtag id. The reply reaches the callback through
 * HashtagMessageSendResponseHandler.
 */
package uy.com.selriLor.android.MYHYV.classes.network.requests.specific;

import android.content.Context;

import com.zaldarex.utils.network.variables.list.VariableList;

import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.HashtagMessageSendCallback;
import uy.com.selriLor.android.MYHYV.classes.network.inserters.HashtagMessageSendParameterInserter;
import uy.com.selriLor.android.MYHYV.classes.network.requests.GenericAsyncRequest;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific.HashtagMessageSendResponseHandler;

public class HashtagMessageSendRequest extends GenericAsyncRequest
{
	public HashtagMessageSendRequest(Context context, HashtagMessageSendCallback callback)
	{
		super(context, new HashtagMessageSendResponseHandler(callback));
	}

	public void start(int id, long lastLoadedMsgTimestamp, String message)
	{
		VariableList params = initializeParameters();

		HashtagMessageSendParameterInserter inserter = new HashtagMessageSendParameterInserter();
		// The timestamp comes before the text in the argument order, and it is sent together with
		// the message, not on its own.
		inserter.insert(params, lastLoadedMsgTimestamp, message);

		start(getConnectors().hashtagMessageSend(id), params);
	}
}
