package uy.com.selriLor.android.MYHYV.classes.listeners;

import android.view.View;

import uy.com.selriLor.android.MYHYV.classes.adapters.EditLikesAdapter;
import uy.com.selriLor.android.MYHYV.classes.dialog.callbacks.LikePhotoShowAddDialogCallback;

/**
 * Cuando el usuario clickea un item del listado de like photos. Si el estado anterior era "desactivado"
 * el item se activa y se muestra el popup para seleccionar una foto.
 */

public class EditLikesOnItemCheckedChangedListener implements View.OnClickListener {

    private EditLikesAdapter editLikesAdapter;
    private int position;
    private LikePhotoShowAddDialogCallback likePhotoShowAddDialogCallback;

    public EditLikesOnItemCheckedChangedListener(EditLikesAdapter editLikesAdapter, int position, LikePhotoShowAddDialogCallback likePhotoShowAddDialogCallback) {
        this.editLikesAdapter = editLikesAdapter;
        this.position = position;
        this.likePhotoShowAddDialogCallback = likePhotoShowAddDialogCallback;
    }

    @Override
    public void onClick(View v) {
        // Position is fixed at construction. When the adapter has no holder for it, the click does
        // nothing.
        EditLikesAdapter.EditLikesHolder holder = (EditLikesAdapter.EditLikesHolder) editLikesAdapter.getItemViewHolder(position);
        if (holder != null) {
            boolean currentCheckedStatus = editLikesAdapter.getRowCheckedStatus(position); //valor actual del status
            // The status is flipped before the dialog is shown. Unchecking only flips it.
            editLikesAdapter.setRowCheckedStatus(position, !currentCheckedStatus);          //se invierte el status actual

            //TODO ver si no seria responsabilidad del manager
            if (!currentCheckedStatus) { //si el status previo era false
                // The photo dialog opens only on a change from unchecked to checked.
                likePhotoShowAddDialogCallback.onShowLikePhotoAddDialog(position);  //se debe mostrar el dialog
            }
        }
    }
}
