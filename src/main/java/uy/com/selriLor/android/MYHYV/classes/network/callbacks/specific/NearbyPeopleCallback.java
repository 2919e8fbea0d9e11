/*
 * Extends the location-aware callback with two pagination outcomes: a full
 * NearbyPeopleRequestResponse, or an Action to carry out instead. Implementers must also handle a
 * missing location.
 */
package uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific;

import uy.com.selriLor.android.MYHYV.classes.model.nearby.Action;
import uy.com.selriLor.android.MYHYV.classes.model.nearby.NearbyPeopleRequestResponse;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.RequestWithLocationCallback;

public interface NearbyPeopleCallback extends RequestWithLocationCallback {
    void onNearbyPeopleRetrievedForPaginate(NearbyPeopleRequestResponse nearbyPeopleRequestResponse);

    void onNearbyPeopleRetrievedActionToBeDoneFromPagination(Action action);
}
