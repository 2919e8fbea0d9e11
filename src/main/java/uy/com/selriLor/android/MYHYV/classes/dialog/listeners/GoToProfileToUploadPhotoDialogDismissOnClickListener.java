/*
 * Single-button handler that opens YourProfile on its photos section so the user can upload a
 * photo, then finishes the current activity.
 */
package uy.com.selriLor.android.MYHYV.classes.dialog.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.loremsolutions.utils.dialog.DialogManager;
import com.loremsolutions.utils.dialog.click_listeners.single_action.DialogDismissOnClickListener;

import uy.com.selriLor.android.MYHYV.activities.YourProfile;

public class GoToProfileToUploadPhotoDialogDismissOnClickListener extends DialogDismissOnClickListener {
	public GoToProfileToUploadPhotoDialogDismissOnClickListener(DialogManager dialogManager) {
		super(dialogManager);
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent (getDialogManager().activity, YourProfile.class);
		// YourProfile reads this extra to choose its initial section; the key and value must match
		// what it expects.
		intent.putExtra("load_fragment_extra", "PROFILE_PHOTOS");
		getDialogManager().activity.startActivity(intent);		
		getDialogManager().activity.finish();
		
		// The inherited click handling runs only after the new activity has started and the
		// current one is finishing.
		super.onClick(dialog, which);
	}
}
