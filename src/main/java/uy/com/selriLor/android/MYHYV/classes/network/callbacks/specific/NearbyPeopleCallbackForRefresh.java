/*
 * Has the same shape as NearbyPeopleCallback but for refreshes. Its method names differ, so one
 * class can implement both interfaces and still tell a refresh result from a pagination result.
 */
package uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific;

import uy.com.selriLor.android.MYHYV.classes.model.nearby.Action;
import uy.com.selriLor.android.MYHYV.classes.model.nearby.NearbyPeopleRequestResponse;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.RequestWithLocationCallback;

public interface NearbyPeopleCallbackForRefresh extends RequestWithLocationCallback {

    void onNearbyPeopleRetrievedForRefresh(NearbyPeopleRequestResponse nearbyPeopleRequestResponse);

    void onNearbyPeopleRetrievedActionToBeDoneFromRefresh (Action action);

}
