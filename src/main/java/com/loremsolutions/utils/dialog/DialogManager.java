/*
 * Keeps at most one dialog on screen for an activity: every dialog goes through show, which
 * dismisses the one held in currentDialog before storing and showing the new one. Dialogs chosen
 * by ID come from the registered builders, asked from newest to oldest, and each builder receives
 * this manager so it can reach the activity and its strings. Loading dialogs are ProgressDialogs
 * built here, and that type is how removeCurrentLoadingDialog tells them apart. The click
 * listeners of the dialogs close them by calling removeCurrentDialog on this same manager.
 */
package com.loremsolutions.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.loremsolutions.utils.dialog.dialog_builder.base.DialogBuilder;
import com.loremsolutions.utils.dialog.dialog_builder.base.DialogData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Muestra los dialogs de un activity, de a uno por vez. Los dialogs se piden por ID a los
 * DialogBuilder registrados; el último registrado es el primero consultado.
 */
public class DialogManager {

    public Activity activity;

    /**
     * Kept in order of registration; showDialog reads it from the end, so the latest builder
     * answers first.
     */
    private List<DialogBuilder> dialogBuilders = new ArrayList<DialogBuilder>();

    /**
     * Dialog visible (de carga o no), null si no hay ninguno.
     */
    private Dialog currentDialog;

    public DialogManager(Activity activity) {
        this.activity = activity;
    }

    public Context getContext() {
        return activity;
    }

    public String getString(int resId) {
        return activity.getString(resId);
    }

    /**
     * Registra un builder. Un builder anterior de la misma clase se descarta, porque el nuevo
     * construye los mismos IDs y es el que debe responder.
     */
    public void addDialogBuilder(DialogBuilder dialogBuilder) {
        // Removing through the iterator avoids ConcurrentModificationException. The class check is
        // exact, so a subclass builder sits beside its parent instead of replacing it.
        Iterator<DialogBuilder> iterator = dialogBuilders.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getClass() == dialogBuilder.getClass()) {
                iterator.remove();
            }
        }
        dialogBuilders.add(dialogBuilder);
    }

    public void showDialog(int dialogID) {
        showDialog(dialogID, null, null);
    }

    public void showDialog(int dialogID, DialogData dialogData) {
        showDialog(dialogID, null, dialogData);
    }

    public void showDialog(int dialogID, String dialogError) {
        showDialog(dialogID, dialogError, null);
    }

    /**
     * Muestra el dialog del primer builder (del más nuevo al más viejo) que lo construya,
     * reemplazando al dialog actual. Si ninguno lo construye no hace nada.
     */
    public void showDialog(int dialogID, String dialogError, DialogData dialogData) {
        // With builders [A, B] registered in that order, B is asked first and A only if B returns
        // null; when both return null, the current dialog stays as it is.
        for (int i = dialogBuilders.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogBuilders.get(i).buildDialog(this, dialogID, dialogError, dialogData);
            if (dialog != null) {
                show(dialog);
                return;
            }
        }
    }

    /**
     * Muestra un dialog de carga con el texto indicado, reemplazando al dialog actual.
     */
    public void showLoadingDialog(int messageID) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(getString(messageID));
        dialog.setIndeterminate(true);
        // Not cancelable, so Back does not close it; it lasts until a remove call or the next
        // show.
        dialog.setCancelable(false);
        show(dialog);
    }

    /**
     * Igual que showLoadingDialog, con una barra en lugar del círculo.
     */
    public void showAlternateLoadingDialog(int messageID) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Null formats hide the count and percentage texts, which an indeterminate bar has no use
        // for.
        dialog.setProgressNumberFormat(null);
        dialog.setProgressPercentFormat(null);
        dialog.setMessage(getString(messageID));
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        show(dialog);
    }

    /**
     * Cierra el dialog actual solo si es de carga.
     */
    public void removeCurrentLoadingDialog() {
        // A null currentDialog fails instanceof, so nothing happens when no dialog is shown.
        if (currentDialog instanceof ProgressDialog) {
            removeCurrentDialog();
        }
    }

    /**
     * Cierra el dialog actual, sea de carga o no.
     */
    public void removeCurrentDialog() {
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
    }

    private void show(Dialog dialog) {
        removeCurrentDialog();
        currentDialog = dialog;
        dialog.show();
    }
}
