/*
 * Callback for the two confirmed profile actions: resigning and closing the session.
 */
package uy.com.selriLor.android.MYHYV.classes.dialog.callbacks;

public interface ProfileActionsDialogCallback {
    public void onResignConfirm();
    public void onCloseSessionConfirm();
}
