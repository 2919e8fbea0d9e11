/*
 * Adds a hook for requests that cannot proceed because no location is available.
 */
package uy.com.selriLor.android.MYHYV.classes.network.callbacks;

public interface RequestWithLocationCallback extends RequestResponseCallback {

    void onLocationNotAvailable();

}
