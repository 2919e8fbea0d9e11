/*
 * Logs in with Facebook asynchronously. The FacebookCallback and the Context go to a
 * FacebookResponseHandler, and start writes values from facebookData and gcmTools into the base
 * parameters before sending them to the facebookLogin connector.
 */
package uy.com.selriLor.android.MYHYV.classes.network.requests.specific;

import android.content.Context;

import com.zaldarex.utils.network.variables.list.VariableList;

import uy.com.selriLor.android.MYHYV.classes.model.auth.FacebookData;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.FacebookCallback;
import uy.com.selriLor.android.MYHYV.classes.network.inserters.FacebookDataParameterInserter;
import uy.com.selriLor.android.MYHYV.classes.network.requests.GenericAsyncRequest;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific.FacebookResponseHandler;
import uy.com.selriLor.android.MYHYV.services.GcmTools;

public class FacebookRequest extends GenericAsyncRequest
{
	public FacebookRequest(Context context, FacebookCallback callback)
	{
		// The handler takes the callback first and the context second, the reverse of the order
		// DeleteAccountResponseHandler uses.
		super(context, new FacebookResponseHandler(callback, context));
	}

	public void start(FacebookData facebookData, GcmTools gcmTools)
	{
		VariableList params = initializeParameters();

		FacebookDataParameterInserter parameterInserter = new FacebookDataParameterInserter();
		// Both sources are written into the one list before start, which sends the list as it
		// stands at that moment.
		parameterInserter.insert(params, facebookData, gcmTools);

		start(getConnectors().facebookLogin(), params);
	}
}
