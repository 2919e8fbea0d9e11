/*
 * Click handler for removing a person from a favourites list. On confirm the stored
 * FavouritesTypes value picks the callback method: THRONIST calls onThronistDeleteConfirm and
 * every other type calls onPretenderDeleteConfirm, both with the stored Person. Cancelling clears
 * the current dialog through the shared DialogManager.
 */
package uy.com.selriLor.android.MYHYV.classes.dialog.listeners;

import android.content.DialogInterface;

import com.loremsolutions.utils.dialog.DialogManager;
import com.loremsolutions.utils.dialog.click_listeners.confirm_cancel_action.DialogDismissConfirmCancelOnClickListener;

import uy.com.selriLor.android.MYHYV.classes.dialog.callbacks.FavouriteDeleteDialogCallback;
import uy.com.selriLor.android.MYHYV.classes.model.favourites.FavouritesTypes;
import uy.com.selriLor.android.MYHYV.classes.model.nearby.Person;

public class FavouriteDeleteDialogConfirmCancelOnClickListener extends DialogDismissConfirmCancelOnClickListener {
    /**
     * Does the actual removal for whichever list the type selects.
     */
    private FavouriteDeleteDialogCallback favouriteDeleteCallback;
    private Person person;
    /**
     * Selects which callback method runs on confirm.
     */
    private FavouritesTypes type;

    public FavouriteDeleteDialogConfirmCancelOnClickListener(DialogManager dialogManager, FavouriteDeleteDialogCallback favouriteDeleteCallback, Person person, FavouritesTypes type) {
        super(dialogManager);
        this.favouriteDeleteCallback = favouriteDeleteCallback;
        this.person = person;
        this.type = type;
    }

    @Override
    public void onConfirmClick(DialogInterface dialog) {
        if (type.compareTo(FavouritesTypes.THRONIST) == 0) {
            favouriteDeleteCallback.onThronistDeleteConfirm(person);
        } else {
            favouriteDeleteCallback.onPretenderDeleteConfirm(person);
        }
    }

    @Override
    public void onCancelClick(DialogInterface dialog) {
        // only remove dialog actions
        getDialogManager().removeCurrentDialog();
    }
}
