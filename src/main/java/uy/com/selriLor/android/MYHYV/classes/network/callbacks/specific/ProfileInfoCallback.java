/*
 * Defines the listener a profile request reports to, handing it the retrieved Profile on success;
 * it extends RequestResponseCallback.
 */
package uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific;

import uy.com.selriLor.android.MYHYV.classes.model.profile.Profile;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.RequestResponseCallback;

public interface ProfileInfoCallback extends RequestResponseCallback {
    public void onProfileInfoRetrieved(Profile p_profile);
}
