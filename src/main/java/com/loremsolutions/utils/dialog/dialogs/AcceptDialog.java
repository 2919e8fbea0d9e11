/*
 * AlertDialog with a title, a message and one positive button, which either just closes it or
 * sends the click to a DialogDismissOnClickListener.
 */
package com.loremsolutions.utils.dialog.dialogs;

import android.app.AlertDialog;
import android.content.Context;

import com.loremsolutions.utils.dialog.click_listeners.single_action.DialogDismissOnClickListener;

/**
 * Dialog con título, mensaje y un solo botón.
 */
public class AcceptDialog extends AlertDialog {

    /**
     * El botón, con el texto indicado, solo cierra el dialog.
     */
    public AcceptDialog(Context context, String title, String message, String buttonText) {
        super(context);
        setTitle(title);
        setMessage(message);
        // The cast picks the overload taking a DialogInterface.OnClickListener. With no listener,
        // the AlertDialog closes itself and the DialogManager is not told.
        setButton(BUTTON_POSITIVE, buttonText, (OnClickListener) null);
    }

    /**
     * El botón ("Aceptar") llama al listener.
     */
    public AcceptDialog(Context context, String title, String message, DialogDismissOnClickListener listener) {
        super(context);
        setTitle(title);
        setMessage(message);
        // The label comes from the platform's android.R.string.ok, so it follows the device
        // language.
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), listener);
    }
}
