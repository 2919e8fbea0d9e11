/*
 * Callback for a confirmed favourite removal, with one method for each favourites list type.
 */
package uy.com.selriLor.android.MYHYV.classes.dialog.callbacks;

import uy.com.selriLor.android.MYHYV.classes.model.nearby.Person;

public interface FavouriteDeleteDialogCallback {
    public void onThronistDeleteConfirm(Person user);
    public void onPretenderDeleteConfirm(Person user);
}
