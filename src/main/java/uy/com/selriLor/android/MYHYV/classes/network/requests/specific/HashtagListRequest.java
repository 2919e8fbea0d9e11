/*
 * Fetches the hashtag list asynchronously. The HashtagListCallback is wrapped in a
 * HashtagListResponseHandler at construction, and start sends only the base parameters to the
 * hashtagList connector, so results reach the caller through that callback.
 */
package uy.com.selriLor.android.MYHYV.classes.network.requests.specific;

import android.content.Context;

import com.zaldarex.utils.network.variables.list.VariableList;

import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.HashtagListCallback;
import uy.com.selriLor.android.MYHYV.classes.network.requests.GenericAsyncRequest;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific.HashtagListResponseHandler;

public class HashtagListRequest extends GenericAsyncRequest
{
	public HashtagListRequest(Context context, HashtagListCallback callback)
	{
		super(context, new HashtagListResponseHandler(callback));
	}

	public void start()
	{
		VariableList params = initializeParameters();

		start(getConnectors().hashtagList(), params);
	}
}
