/*
 * Receives the blocked people as a list of Person on success; failures arrive through the
 * inherited onRequestFailed.
 */
package uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific;

import java.util.List;

import uy.com.selriLor.android.MYHYV.classes.model.nearby.Person;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.RequestResponseCallback;

public interface BlockedCallback extends RequestResponseCallback {

    void onBlockedRetrieved(List<Person> personList);

}
