/*
 * Lets the user get an image from a gallery app or a camera app through one system chooser.
 * launchImagePickerOfChoose builds the chooser and starts it from the fragment or the activity.
 * While the camera intents are built, each is given a file URI in the external cache directory,
 * and that URI is kept in outputCameraUri. retrieveUploadedImage later tells a camera result from
 * a gallery result and returns the matching URI. saveStatus and restoreStatus keep that URI when
 * the activity is recreated.
 */
package uy.com.selriLor.android.MYHYV.classes.utils.photo_picker;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.zaldarex.utils.date.DateFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import uy.com.selriLor.android.MYHYV.fragments.uploadInfo.domain_classes.RestorableStatus;

public class PhotoPicker implements RestorableStatus {

    private Fragment fragment;
    private Activity activity;

    private Uri outputCameraUri;

    public static final String SAVE_INSTANCE_STATE_OUTPUT_CAMERA_URI = "save_instance_state_output_camera_uri";

    public PhotoPicker(Fragment fragment){
        this.fragment = fragment;
        // The fragment must already be attached here, because the activity is needed later for the
        // package manager and the cache directory.
        this.activity = fragment.getActivity();
    }

    public PhotoPicker(Activity activity){
        this.activity = activity;
    }

    public void launchImagePickerOfChoose(int invoker){
        List<Intent> cameraIntents = getIntentsForCamera();
        // The gallery GET_CONTENT intent is the chooser's main target, and the camera intents are
        // added as extra entries. An empty camera list leaves only gallery apps.
        Intent chooserIntent = Intent.createChooser(getIntentForGallery(), null);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
        if(fragment != null){
            // The invoker value becomes the request code, which lets onActivityResult tell this
            // result apart from others.
            fragment.startActivityForResult(chooserIntent, invoker);
        }else{
            activity.startActivityForResult(chooserIntent, invoker);
        }
    }

    private Intent getIntentForGallery(){
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        return intent;
    }

    private List<Intent> getIntentsForCamera(){
        List<Intent> cameraIntents = new ArrayList<>();

        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = activity.getPackageManager();
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for(final ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent intent = new Intent(captureIntent);
            // Each copy is pinned to one camera activity, so the chooser lists every camera app as
            // its own entry.
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(packageName);

            setCameraOutputDirectory(intent);

            cameraIntents.add(intent);
        }

        return cameraIntents;
    }

    private void setCameraOutputDirectory(Intent intent) {

        DateFormatter dateFormatter = new DateFormatter("yyyy-MM-dd-hh-mm-ss", "");
        String filename = dateFormatter.format(new Date()) + ".jpg";

        File outputFile = new File(activity.getExternalCacheDir(), filename);
        // Each call overwrites the field, so after the loop it holds the URI given to the last
        // camera intent.
        outputCameraUri = Uri.fromFile(outputFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputCameraUri);
    }

    public void setOutputCameraUri(Uri uri){ this.outputCameraUri = uri; }

    public Uri getOutputCameraUri(){ return this.outputCameraUri; }

    public Uri retrieveUploadedImage(Intent data) {
        Uri imageUri;

        boolean isCamera;
        // A null result Intent is treated as a camera capture and answered from the stored output
        // URI.
        if (data == null) {
            isCamera = true;
        } else {
            String action = data.getAction();
            if (action == null) {
                // An Intent without an action is taken as a gallery result, which carries the
                // image URI in its data.
                isCamera = false;
            } else {
                isCamera = action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
            }
        }
        if (isCamera) {
            imageUri = getOutputCameraUri();
        } else {
            imageUri = data == null ? null : data.getData();
        }

        return imageUri;
    }

    @Override
    public void saveStatus(Bundle outState) {
        // The URI is stored as text, and only when it is set. The camera app can run while this
        // activity is destroyed, and restoreStatus needs this value to know where the photo was
        // written.
        if(getOutputCameraUri() != null){
            outState.putString(SAVE_INSTANCE_STATE_OUTPUT_CAMERA_URI, getOutputCameraUri().toString());
        }
    }

    @Override
    public void restoreStatus(Bundle inState) {
        if(inState.getString(SAVE_INSTANCE_STATE_OUTPUT_CAMERA_URI) != null) {
            setOutputCameraUri(Uri.parse(inState.getString(SAVE_INSTANCE_STATE_OUTPUT_CAMERA_URI)));
        }
    }
}
