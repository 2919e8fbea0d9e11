/*
 * Saves a list of like categories asynchronously. The list is stored at construction and read by
 * start, which writes it into the base parameters with SetLikesParameterInserter and sends them to
 * the setLikes connector. SetLikesResponseHandler passes the reply to the callback.
 */
package uy.com.selriLor.android.MYHYV.classes.network.requests.specific;

import android.content.Context;

import com.zaldarex.utils.network.variables.list.VariableList;

import java.util.List;

import uy.com.selriLor.android.MYHYV.classes.model.profile.LikeCategory;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.LikesSetCallback;
import uy.com.selriLor.android.MYHYV.classes.network.inserters.SetLikesParameterInserter;
import uy.com.selriLor.android.MYHYV.classes.network.requests.LikesUpdateRequest;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific.SetLikesResponseHandler;

public class LikesSetRequest extends LikesUpdateRequest
{
	/**
	 * The reference is stored as given, not copied here, so any change the caller makes to the
	 * list before start is included in the request.
	 */
	private List<LikeCategory> likes;

	public LikesSetRequest(Context context, LikesSetCallback callback, List<LikeCategory> likes)
	{
		super(context, new SetLikesResponseHandler(callback));
		this.likes = likes;
	}

	@Override
	public void start()
	{
		VariableList params = initializeParameters();

		SetLikesParameterInserter inserter = new SetLikesParameterInserter();
		inserter.insert(params, likes);

		start(getConnectors().setLikes(), params);
	}
}
