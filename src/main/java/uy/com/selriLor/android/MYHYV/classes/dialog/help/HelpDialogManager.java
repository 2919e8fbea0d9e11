/*
 * Shows each screen's help dialog only the first two times the screen asks, keeping a per-screen
 * request counter in the private "account" SharedPreferences. showHelpScreenDialogIfNeeded maps a
 * screen constant to a dialog subclass and to a preference key, then reads and bumps the counter
 * in one synchronous commit. clean() removes all five counters, so every help screen shows twice
 * again afterwards.
 */
package uy.com.selriLor.android.MYHYV.classes.dialog.help;

import android.content.Context;
import android.content.SharedPreferences;

import uy.com.selriLor.android.MYHYV.classes.session.Cleanable;

public class HelpDialogManager implements Cleanable {
	/**
	 * The counter value is read before the increment, so values 0 and 1 show the dialog, giving
	 * two showings.
	 */
	private final int MAX_HELP_SHOW_COUNT = 2;
	
	/**
	 * Screen ids accepted by showHelpScreenDialogIfNeeded; any other value builds no dialog, so
	 * nothing is shown.
	 */
	public static final int HELP_SCREEN_NEARBY = 0;
	public static final int HELP_SCREEN_PROFILE = 1;
	public static final int HELP_SCREEN_PROFILE_EDIT = 2;
	public static final int HELP_SCREEN_LIKES_EDIT = 3;
	public static final int HELP_SCREEN_BLOCKED = 4;
	
	/**
	 * Preference keys for the show counters, one per screen id and removed together by clean().
	 */
	private static final String HELP_SCREEN_NEARBY_STATUS = "help_screen_nearby_status";
	private static final String HELP_SCREEN_PROFILE_STATUS = "help_screen_profile_status";
	private static final String HELP_SCREEN_PROFILE_EDIT_STATUS = "help_screen_profile_edit_status";
	private static final String HELP_SCREEN_LIKES_EDIT_STATUS = "help_screen_likes_edit_status";
	private static final String HELP_SCREEN_BLOCKED_STATUS = "help_screen_blocked_status";
	
	private Context context;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	
	public HelpDialogManager(Context context) {
		// With a null context every field stays null, and showHelpScreenDialogIfNeeded then does
		// nothing.
		if (context != null) {
			this.context = context;
			preferences = context.getSharedPreferences("account", Context.MODE_PRIVATE);
			editor = preferences.edit();
		}
	}
	
	/**
	 * The counter advances on every call, even when the dialog is not shown. For example, on the
	 * third call for HELP_SCREEN_NEARBY the stored 2 becomes 3, the method returns 2, and 2 < 2
	 * fails, so no dialog appears.
	 */
	public void showHelpScreenDialogIfNeeded(int helpScreen) {
		if (context != null) {
			// The dialog is built before the count is checked, so one is created even on calls
			// where it is not shown.
			HelpDialog helpDialogToShow = getHelpDialogToShow(helpScreen);
			int viewsCount = getAndIncreaseByOneHelpDialogShowCounts(helpScreen);
			
			if (helpDialogToShow != null && viewsCount < MAX_HELP_SHOW_COUNT) {
				helpDialogToShow.show();
			}
		}
	}
	
	/**
	 * Maps a screen id to its HelpDialog subclass, returning null for an unknown id.
	 */
	private HelpDialog getHelpDialogToShow(int helpScreen) {
		HelpDialog dialog;
		
		switch (helpScreen) {
			case HELP_SCREEN_NEARBY:
				dialog = new HelpDialogNearby(context);
				break;
				
			case HELP_SCREEN_PROFILE:
				dialog = new HelpDialogProfile(context);
				break;
				
			case HELP_SCREEN_PROFILE_EDIT:
				dialog = new HelpDialogProfileEdit(context);
				break;
				
			case HELP_SCREEN_LIKES_EDIT:
				dialog = new HelpDialogLikesEdit(context);
				break;
				
			case HELP_SCREEN_BLOCKED:
				dialog = new HelpDialogBlocked(context);
				break;
				
			default:
				dialog = null;
		}
		
		return dialog;
	}
	
	/**
	 * Returns the stored count as it was before this call and writes back that value plus one, so
	 * the first call on a fresh key returns 0 and stores 1.
	 */
	private int getAndIncreaseByOneHelpDialogShowCounts (int helpScreen) {
		String helpDialogPrefsKey = "";
		switch (helpScreen) {
			case HELP_SCREEN_NEARBY:
				helpDialogPrefsKey = HELP_SCREEN_NEARBY_STATUS;
				break;
				
			case HELP_SCREEN_PROFILE:
				helpDialogPrefsKey = HELP_SCREEN_PROFILE_STATUS;
				break;
				
			case HELP_SCREEN_PROFILE_EDIT:
				helpDialogPrefsKey = HELP_SCREEN_PROFILE_EDIT_STATUS;
				break;
				
			case HELP_SCREEN_LIKES_EDIT:
				helpDialogPrefsKey = HELP_SCREEN_LIKES_EDIT_STATUS;
				break;
				
			case HELP_SCREEN_BLOCKED:
				helpDialogPrefsKey = HELP_SCREEN_BLOCKED_STATUS;
				break;
		}
		// A missing key reads as 0, which covers first use and the state after clean().
		int helpDialogShowCount = preferences.getInt(helpDialogPrefsKey, 0);
		editor.putInt(helpDialogPrefsKey, ++helpDialogShowCount);
		saveChanges();
		
		// Undoing the pre-increment hands back the previous count, the one the caller compares
		// with MAX_HELP_SHOW_COUNT.
		return (--helpDialogShowCount);
	}
	
	private void saveChanges() {
		// commit writes synchronously, so the new count is stored before the dialog is shown.
		editor.commit();
	}
	
	@Override
	public void clean() {
		editor.remove(HELP_SCREEN_NEARBY_STATUS);
		editor.remove(HELP_SCREEN_PROFILE_STATUS);
		editor.remove(HELP_SCREEN_PROFILE_EDIT_STATUS);
		editor.remove(HELP_SCREEN_LIKES_EDIT_STATUS);
		editor.remove(HELP_SCREEN_BLOCKED_STATUS);
		saveChanges();
	}
	
}
