/*
 * Base listener for two-button dialogs: it closes the manager's current dialog on confirm and
 * forwards each button to the matching abstract method.
 */
package com.loremsolutions.utils.dialog.click_listeners.confirm_cancel_action;

import android.content.DialogInterface;

import com.loremsolutions.utils.dialog.DialogManager;

/**
 * Listener de los botones confirmar y cancelar.
 */
public abstract class DialogDismissConfirmCancelOnClickListener implements DialogInterface.OnClickListener {

    /**
     * The manager whose current dialog confirm closes; subclasses reach it through
     * getDialogManager.
     */
    private DialogManager dialogManager;

    public DialogDismissConfirmCancelOnClickListener(DialogManager dialogManager) {
        this.dialogManager = dialogManager;
    }

    public DialogManager getDialogManager() {
        return dialogManager;
    }

    /**
     * Confirmar cierra el dialog antes de llamar a onConfirmClick, así un dialog de carga que
     * muestre onConfirmClick queda abierto. Cancelar solo llama a onCancelClick.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any which other than BUTTON_POSITIVE, such as BUTTON_NEGATIVE or BUTTON_NEUTRAL, is
        // handled as cancel.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            dialogManager.removeCurrentDialog();
            onConfirmClick(dialog);
        } else {
            onCancelClick(dialog);
        }
    }

    public abstract void onConfirmClick(DialogInterface dialog);

    public abstract void onCancelClick(DialogInterface dialog);
}
