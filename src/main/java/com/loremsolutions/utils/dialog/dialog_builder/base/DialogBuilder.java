package com.loremsolutions.utils.dialog.dialog_builder.base;

import android.app.Dialog;

import com.loremsolutions.utils.dialog.DialogManager;

/**
 * Construye los dialogs de los IDs que conoce.
 */
public abstract class DialogBuilder {

    /**
     * @return el dialog para dialogID, o null si este builder no lo maneja.
     */
    public abstract Dialog buildDialog(DialogManager dialogManager, int dialogID, String dialogError, DialogData dialogData);
}
