/*
 * Callback that receives the Person whose deletion the user confirmed.
 */
package uy.com.selriLor.android.MYHYV.classes.dialog.callbacks;

import uy.com.selriLor.android.MYHYV.classes.model.nearby.Person;

public interface UserDeleteDialogCallback {
    public void onDeleteConfirm(Person user);
}
