/*
 * AlertDialog with a title, a message, and positive and negative buttons labelled with the
 * platform's ok and cancel strings.
 */
package com.loremsolutions.utils.dialog.dialogs;

import android.app.AlertDialog;
import android.content.Context;

import com.loremsolutions.utils.dialog.click_listeners.confirm_cancel_action.DialogDismissConfirmCancelOnClickListener;

/**
 * Dialog con título, mensaje y botones "Aceptar" y "Cancelar", ambos atendidos por el listener.
 */
public class ConfirmCancelDialog extends AlertDialog {

    public ConfirmCancelDialog(Context context, String title, String message, DialogDismissConfirmCancelOnClickListener listener) {
        super(context);
        setTitle(title);
        setMessage(message);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), listener);
        // Both buttons share one listener, which tells them apart by the which argument it
        // receives.
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), listener);
    }
}
