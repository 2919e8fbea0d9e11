/*
 * Loads hashtag messages older than a timestamp, asynchronously. start puts the last loaded
 * message's timestamp into the base parameters and sends them to the hashtagMessageOlder connector
 * for the hashtag id. The reply goes through HashtagMessageOlderListResponseHandler to the
 * callback.
 */
package uy.com.selriLor.android.MYHYV.classes.network.requests.specific;

import android.content.Context;

import com.zaldarex.utils.network.variables.list.VariableList;

import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.HashtagMessageListCallback;
import uy.com.selriLor.android.MYHYV.classes.network.inserters.HashtagMessageListParameterInserter;
import uy.com.selriLor.android.MYHYV.classes.network.requests.GenericAsyncRequest;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific.HashtagMessageOlderListResponseHandler;

public class HashtagMessageOlderRequest extends GenericAsyncRequest
{
	public HashtagMessageOlderRequest(Context context, HashtagMessageListCallback callback)
	{
		super(context, new HashtagMessageOlderListResponseHandler(callback));
	}

	public void start(int id, long lastLoadedMsgTimestamp)
	{
		VariableList params = initializeParameters();

		HashtagMessageListParameterInserter inserter = new HashtagMessageListParameterInserter();
		// The parameters match the newer-messages request exactly; only the connector and the
		// handler differ, so a change to the inserter affects both directions.
		inserter.insert(params, lastLoadedMsgTimestamp);

		start(getConnectors().hashtagMessageOlder(id), params);
	}
}
