/*
 * Fragment layer that requires its host activity to be a DialogActivity and routes dialog access
 * and error messages through it.
 */
package uy.com.selriLor.android.MYHYV.fragments;

import android.app.Activity;

import com.loremsolutions.utils.dialog.DialogManager;

import uy.com.selriLor.android.MYHYV.activities.base.DialogActivity;

public class DialogManagerFragment extends RequestHandlerFragment{
    private DialogActivity dialogActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // super.onAttach has already required a RequestHandlerActivity, so the host must pass
            // both casts.
            dialogActivity = (DialogActivity) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must be a subclass of DialogActivity");
        }
    }

    /**
     * Returns null until onAttach has run, so callers must check the result.
     */
    protected DialogManager getDialogManager() {

        return dialogActivity!=null ? dialogActivity.getDialogManager() :  null;
    }

    /**
     * Silently drops the message if no activity has been attached yet.
     */
    public void showErrorMessage(String message){
        if (dialogActivity!=null)
            dialogActivity.showErrorMessage(message);
    }
}
