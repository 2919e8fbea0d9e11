/*
 * Builds delete-confirmation dialogs for two kinds of favourite and returns null for any other ID.
 * The dialog ID chooses the message text and the FavouritesTypes value. Both cases share the
 * title, the callback given at construction and the Person read from the dialog data, so the
 * listener receives the type together with the person.
 */
package uy.com.selriLor.android.MYHYV.classes.dialog;

import android.app.Dialog;

import com.loremsolutions.utils.dialog.DialogManager;
import com.loremsolutions.utils.dialog.dialog_builder.base.DialogBuilder;
import com.loremsolutions.utils.dialog.dialog_builder.base.DialogData;
import com.loremsolutions.utils.dialog.dialogs.ConfirmCancelDialog;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.classes.dialog.callbacks.FavouriteDeleteDialogCallback;
import uy.com.selriLor.android.MYHYV.classes.dialog.listeners.FavouriteDeleteDialogConfirmCancelOnClickListener;
import uy.com.selriLor.android.MYHYV.classes.model.favourites.FavouritesTypes;
import uy.com.selriLor.android.MYHYV.classes.model.nearby.Person;

public class FavouriteDeleteDialogBuilder extends DialogBuilder {

    /**
     * Key for the Person that both dialogs act on; callers must set it before they request either
     * ID.
     */
    public final static String DIALOG_DATA_PERSON = "dialog_data_person";

    /**
     * Package-private and set only by the constructor; it is passed unchanged to every listener
     * this builder creates.
     */
    FavouriteDeleteDialogCallback favouriteDeleteCallback;

    public FavouriteDeleteDialogBuilder(FavouriteDeleteDialogCallback favouriteDeleteCallback) {
        super();
        this.favouriteDeleteCallback = favouriteDeleteCallback;
    }

    @Override
    public Dialog buildDialog(DialogManager dialogManager, int dialogID, String dialogError, DialogData dialogData) {
        Dialog  dialog = null;

        switch(dialogID){
            // Pretender case: uses the pretender message and FavouritesTypes.PRETENDER. For
            // example, requesting dialog_pretender_delete_confirm with a Person stored gives a
            // dialog whose listener gets that Person and PRETENDER.
            case R.id.dialog_pretender_delete_confirm:
                dialog = new ConfirmCancelDialog(
                                dialogManager.getContext(),
                                dialogManager.getString(R.string.favourite_delete_title),
                                dialogManager.getString(R.string.favourite_pretender_delete_message),
                                new FavouriteDeleteDialogConfirmCancelOnClickListener(dialogManager,favouriteDeleteCallback,(Person)dialogData.getData(DIALOG_DATA_PERSON), FavouritesTypes.PRETENDER));

                break;
            // Thronist case differs only in its message and type. Both cases need a non-null
            // dialogData that holds a Person under the key.
            case R.id.dialog_thronist_delete_confirm:
                dialog = new ConfirmCancelDialog(
                                dialogManager.getContext(),
                                dialogManager.getString(R.string.favourite_delete_title),
                                dialogManager.getString(R.string.favourite_thronist_delete_message),
                                new FavouriteDeleteDialogConfirmCancelOnClickListener(dialogManager,favouriteDeleteCallback,(Person)dialogData.getData(DIALOG_DATA_PERSON), FavouritesTypes.THRONIST));

                break;

            default:
                // Don't handle
        }

        return dialog;
    }
}
