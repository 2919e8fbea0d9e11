/*
 * Click listener that closes whatever dialog the manager holds and gives subclasses access to the
 * manager and its activity.
 */
package com.loremsolutions.utils.dialog.click_listeners.single_action;

import android.app.Activity;
import android.content.DialogInterface;

import com.loremsolutions.utils.dialog.DialogManager;

/**
 * Listener de un solo botón: cierra el dialog actual del DialogManager.
 */
public class DialogDismissOnClickListener implements DialogInterface.OnClickListener {

    private DialogManager dialogManager;

    public DialogDismissOnClickListener(DialogManager dialogManager) {
        this.dialogManager = dialogManager;
    }

    public DialogManager getDialogManager() {
        return dialogManager;
    }

    public Activity getActivity() {
        return dialogManager.activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument and the clicked dialog are ignored; what closes is the manager's
        // current dialog, whichever that is.
        dialogManager.removeCurrentDialog();
    }
}
