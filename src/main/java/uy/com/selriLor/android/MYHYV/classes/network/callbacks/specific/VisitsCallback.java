/*
 * Defines the listener for a visits request. On success it receives a Visits object. It extends
 * RequestResponseCallback.
 */
package uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific;

import uy.com.selriLor.android.MYHYV.classes.model.visits.Visits;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.RequestResponseCallback;

public interface VisitsCallback extends RequestResponseCallback {
    public void onVisitsRetrieved(Visits p_visits);
}
