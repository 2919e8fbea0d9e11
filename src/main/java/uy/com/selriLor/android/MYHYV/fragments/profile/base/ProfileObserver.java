/*
 * Listener for profile changes, registered with a ProfileProvider by ProfileBase.
 */
package uy.com.selriLor.android.MYHYV.fragments.profile.base;

public interface ProfileObserver {
	public abstract void onProfileHasChanged();
}
