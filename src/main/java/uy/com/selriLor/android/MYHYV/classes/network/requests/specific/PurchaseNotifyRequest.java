/*
 * Reports an in-app purchase. start adds the product id and receipt id through
 * PurchaseNotifyParameterInserter and posts them to the registerInAppPurchase connector, and
 * PurchaseNotifyResponseHandler relays the reply to the callback.
 */
package uy.com.selriLor.android.MYHYV.classes.network.requests.specific;

import android.content.Context;

import com.zaldarex.utils.network.variables.list.VariableList;

import uy.com.selriLor.android.MYHYV.classes.network.PurchaseNotifyParameterInserter;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.PurchaseNotifyCallback;
import uy.com.selriLor.android.MYHYV.classes.network.requests.GenericAsyncRequest;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific.PurchaseNotifyResponseHandler;

public class PurchaseNotifyRequest extends GenericAsyncRequest {

    public PurchaseNotifyRequest(Context context, PurchaseNotifyCallback callback){
        super(context,new PurchaseNotifyResponseHandler(callback));
    }

    public void start(String productId, String receiptId){
        VariableList parameters = initializeParameters();
        PurchaseNotifyParameterInserter parameterInserter = new PurchaseNotifyParameterInserter();
        // The product id comes before the receipt id. Swapping the two strings still compiles but
        // hands each to the inserter in the other's place.
        parameterInserter.insert(parameters, productId, receiptId);
        start(getConnectors().registerInAppPurchase(),parameters);
    }
}
