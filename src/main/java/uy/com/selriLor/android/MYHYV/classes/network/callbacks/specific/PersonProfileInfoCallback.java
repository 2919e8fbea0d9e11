/*
 * Receives the requested person's Profile on success; failures arrive through the inherited
 * onRequestFailed from RequestResponseCallback.
 */
package uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific;

import uy.com.selriLor.android.MYHYV.classes.model.profile.Profile;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.RequestResponseCallback;

public interface PersonProfileInfoCallback extends RequestResponseCallback {

    void onPersonProfileInfoRetrieved(Profile profile);

}
