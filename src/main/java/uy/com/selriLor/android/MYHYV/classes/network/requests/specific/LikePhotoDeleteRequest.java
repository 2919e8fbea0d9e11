/*
 * Deletes the photo of a like category asynchronously. The category is fixed at construction and
 * used in two places: it is given to LikePhotoDeleteResponseHandler, and start writes it into the
 * base parameters and targets the likePhotoDelete connector for its id.
 */
package uy.com.selriLor.android.MYHYV.classes.network.requests.specific;

import android.content.Context;

import com.zaldarex.utils.network.variables.list.VariableList;

import uy.com.selriLor.android.MYHYV.classes.model.profile.LikeCategory;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.LikePhotoDeleteCallback;
import uy.com.selriLor.android.MYHYV.classes.network.inserters.LikePhotoParameterInserter;
import uy.com.selriLor.android.MYHYV.classes.network.requests.LikesUpdateRequest;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific.LikePhotoDeleteResponseHandler;

public class LikePhotoDeleteRequest extends LikesUpdateRequest
{
	/**
	 * This is set once in the constructor and read by start, which takes no arguments, so it must
	 * be non-null when start runs.
	 */
	private LikeCategory like;

	public LikePhotoDeleteRequest(Context context, LikePhotoDeleteCallback callback, LikeCategory like)
	{
		super(context, new LikePhotoDeleteResponseHandler(callback, like));
		this.like = like;
	}

	@Override
	public void start()
	{

		VariableList params = initializeParameters();

		LikePhotoParameterInserter inserter = new LikePhotoParameterInserter();
		inserter.insert(params, like);

		// The id appears in the connector path, and the category is also in the parameters through
		// the inserter.
		start(getConnectors().likePhotoDelete(like.getId()), params);
	}
}
