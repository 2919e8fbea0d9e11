/*
 * Callback that receives the tapped View of a like-photo cell.
 */
package uy.com.selriLor.android.MYHYV.classes.visual.visual_photos.visual_like_photo;

import android.view.View;

public interface OnVisualLikePhotoClickListener {
    public void onClick(View view);
}
