/*
 * Signals, with no data, that the personal info was saved; failures use onRequestFailed.
 */
package uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific;

import uy.com.selriLor.android.MYHYV.classes.network.callbacks.RequestResponseCallback;

public interface PersonalInfoEditCallback extends RequestResponseCallback {

    void onPersonalInfoSaved();

}
