/*
 * Defines the listener for a block-setting request. On success it receives the updated list of
 * blocked Person entries. It extends RequestResponseCallback.
 */
package uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific;

import java.util.List;

import uy.com.selriLor.android.MYHYV.classes.model.nearby.Person;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.RequestResponseCallback;

public interface SetBlockedCallback extends RequestResponseCallback {
    public void onBlockedSet(List<Person> updatedBlockedPersons);
}
