/*
 * Uploads a photo for a like category asynchronously. The ContentResolver and the category are
 * stored at construction. start parses the category's photo string as a Uri and hands it, the
 * resolver and the category id to LikePhotoBitmapUriParameterInserter, which fills the base
 * parameters. Those parameters then go to the likePhotoUpload connector.
 */
package uy.com.selriLor.android.MYHYV.classes.network.requests.specific;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.zaldarex.utils.network.variables.list.VariableList;

import uy.com.selriLor.android.MYHYV.classes.model.profile.LikeCategory;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.LikePhotoUploadCallback;
import uy.com.selriLor.android.MYHYV.classes.network.inserters.LikePhotoBitmapUriParameterInserter;
import uy.com.selriLor.android.MYHYV.classes.network.requests.LikesUpdateRequest;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific.LikePhotoUploadResponseHandler;

public class LikePhotoUploadRequest extends LikesUpdateRequest
{
	/**
	 * The resolver is kept from the constructor because start takes no arguments, and it is passed
	 * to the inserter together with the Uri.
	 */
	private ContentResolver resolver;

	private LikeCategory like;

	public LikePhotoUploadRequest(Context context, LikePhotoUploadCallback callback, ContentResolver resolver, LikeCategory like)
	{
		super(context, new LikePhotoUploadResponseHandler(callback));
		this.resolver = resolver;
		this.like = like;
	}

	@Override
	public void start()
	{
		VariableList params = initializeParameters();

		LikePhotoBitmapUriParameterInserter inserter = new LikePhotoBitmapUriParameterInserter();
		// The photo string has to be a URI because it is parsed as one here, and the id goes in
		// the parameters, not the connector path, unlike the delete request.
		inserter.insert(params, Uri.parse(like.getPhoto()), resolver, like.getId());

		start(getConnectors().likePhotoUpload(), params);
	}
}
