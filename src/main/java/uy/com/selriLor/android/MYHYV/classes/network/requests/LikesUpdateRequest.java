/*
 * Abstract asynchronous request that only adds a parameterless start() for subclasses to
 * implement, alongside the inherited protected start(HttpPost, VariableList).
 */
package uy.com.selriLor.android.MYHYV.classes.network.requests;

import android.content.Context;

import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.JsonResponseHandler;

public abstract class LikesUpdateRequest extends GenericAsyncRequest {

	public LikesUpdateRequest(Context c, JsonResponseHandler handler) {
		super(c, handler);
	}

	public abstract void start();

}
