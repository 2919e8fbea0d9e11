/*
 * Toggles the photo of one like row when its button is clicked. With no photo yet it opens the
 * picker for that row; otherwise it clears the row's photo through the adapter.
 */
package uy.com.selriLor.android.MYHYV.classes.listeners;

import android.view.View;

import uy.com.selriLor.android.MYHYV.classes.adapters.EditLikesAdapter;
import uy.com.selriLor.android.MYHYV.classes.utils.photo_picker.LikePhotoPicker;

/**
 * Listener del evento onClick del botón que selecciona o quita la foto de un like
 */

public class UploadPhotoOnItemClickListener implements View.OnClickListener {


    private LikePhotoPicker photoPicker;
    private EditLikesAdapter editLikesAdapter;
    private int position;

    public UploadPhotoOnItemClickListener(LikePhotoPicker photoPicker, EditLikesAdapter editLikesAdapter, int position) {
        this.photoPicker = photoPicker;
        this.editLikesAdapter = editLikesAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        EditLikesAdapter.EditLikesHolder holder = (EditLikesAdapter.EditLikesHolder) editLikesAdapter.getItemViewHolder(position);
        // When the adapter has no holder for this position, the click is ignored and neither
        // action runs.
        if (holder != null) {
            boolean photoUploaded = editLikesAdapter.isLikePhotoUploaded(position);
            if(!photoUploaded){
                photoPicker.launchImagePicker(position);
            }
            else{
                editLikesAdapter.unSetLikePhoto(position);
            }
        }
    }
}
