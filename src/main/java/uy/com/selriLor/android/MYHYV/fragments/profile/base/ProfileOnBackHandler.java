/*
 * Back-press hook; returning true reports the press as consumed.
 */
package uy.com.selriLor.android.MYHYV.fragments.profile.base;

public interface ProfileOnBackHandler {
	public abstract boolean onBackPressed();
}
