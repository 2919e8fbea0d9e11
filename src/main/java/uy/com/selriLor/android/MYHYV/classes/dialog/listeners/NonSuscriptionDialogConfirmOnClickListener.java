/*
 * Single-button handler that clears the current dialog and opens YourProfile on its ticket
 * section. Unlike the other navigation listeners, it leaves the current activity running and does
 * not call the inherited onClick.
 */
package uy.com.selriLor.android.MYHYV.classes.dialog.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.loremsolutions.utils.dialog.DialogManager;
import com.loremsolutions.utils.dialog.click_listeners.single_action.DialogDismissOnClickListener;

import uy.com.selriLor.android.MYHYV.activities.YourProfile;

public class NonSuscriptionDialogConfirmOnClickListener extends DialogDismissOnClickListener {

    public NonSuscriptionDialogConfirmOnClickListener(DialogManager dialogManager) {
        super(dialogManager);
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog is removed before navigating, so it is gone when the user comes back to this
		// activity.
		getDialogManager().removeCurrentDialog();
		goToMyTicket();
	}

    /**
     * YourProfile reads the load_fragment_extra value to open its ticket section.
     */
    private void goToMyTicket() {
        Intent intent = new Intent (getActivity(), YourProfile.class);
            intent.putExtra("load_fragment_extra", "PROFILE_TICKET");
        getActivity().startActivity(intent);
    }
}
