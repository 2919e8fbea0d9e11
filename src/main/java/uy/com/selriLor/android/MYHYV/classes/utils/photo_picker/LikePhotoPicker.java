/*
 * Specializes PhotoPicker for an Activity. It launches the chooser with request code 1 and
 * remembers which position the picked photo is for. The position is saved and restored together
 * with the camera output URI, so the result handler can still read it through retrievePosition
 * after the activity is recreated.
 */
package uy.com.selriLor.android.MYHYV.classes.utils.photo_picker;

import android.app.Activity;
import android.os.Bundle;

import uy.com.selriLor.android.MYHYV.fragments.uploadInfo.domain_classes.RestorableStatus;

public class LikePhotoPicker extends PhotoPicker implements RestorableStatus {

    private int position;

    public static final int LIKE_PHOTO_INVOKER = 1;

    public static final String SAVE_INSTANCE_STATE_POSITION = "save_instance_state_position";

    public LikePhotoPicker(Activity activity) { super(activity); }

    public void launchImagePicker(int position){
        // Stored before launching so the result can be matched to its slot.
        this.position = position;
        super.launchImagePickerOfChoose(LIKE_PHOTO_INVOKER);
    }

    public int retrievePosition(){ return position; }

    public void setPosition(int position){ this.position = position; }

    @Override
    public void saveStatus(Bundle outState) {
        super.saveStatus(outState);
        outState.putInt(SAVE_INSTANCE_STATE_POSITION, retrievePosition());
    }

    @Override
    public void restoreStatus(Bundle inState) {
        super.restoreStatus(inState);

        // If the key is missing, getInt gives 0.
        setPosition(inState.getInt(SAVE_INSTANCE_STATE_POSITION));
    }
}
