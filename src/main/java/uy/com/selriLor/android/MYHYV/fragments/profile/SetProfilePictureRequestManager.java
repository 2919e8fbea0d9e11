/*
 * Sends a network request to make one photo the profile picture, then applies the result locally.
 * startSetProfilePictureRequest shows a loading dialog, remembers the photo and passes this object
 * as the callback, and both callbacks remove the dialog. On success the fragment's profile photos
 * are re-flagged and the fragment is notified; on failure the errors go to the handler fragment.
 */
package uy.com.selriLor.android.MYHYV.fragments.profile;

import com.loremsolutions.utils.dialog.DialogManager;

import java.util.List;
import java.util.Map;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.classes.model.common.Photo;
import uy.com.selriLor.android.MYHYV.classes.model.profile.Profile;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.ErrorStatus;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.SetAsProfileCallback;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.SetAsProfilePictureRequest;
import uy.com.selriLor.android.MYHYV.fragments.RequestHandlerFragment;
import uy.com.selriLor.android.MYHYV.fragments.profile.base.ProfileBase;

public class SetProfilePictureRequestManager  implements SetAsProfileCallback{
	
	private RequestHandlerFragment handlerFragment;
	private ProfileBase profileFragment;
	
	/**
	 * Remembered at start so the success callback knows which photo was chosen; a later start
	 * overwrites it.
	 */
	private Photo currentPhoto;
	
	//dialog managers
	private DialogManager dialogManager;
	
	public SetProfilePictureRequestManager(DialogManager dialogManager, ProfileBase profileFragment, RequestHandlerFragment handlerFragment){
		this.dialogManager = dialogManager;
		this.profileFragment = profileFragment;
		this.handlerFragment = handlerFragment;
	}
	
	//requests part
	
	public void startSetProfilePictureRequest(Photo photo){
		// A null photo is ignored and no dialog is shown.
		if(photo != null){

			dialogManager.showLoadingDialog(R.string.alert_loading_default_message);
			currentPhoto = photo;
			new SetAsProfilePictureRequest(profileFragment.getActivity(), this).start(photo);
		}
	}
	
	// Service callbacks
	
	public void onRequestFailed(ErrorStatus errorStatus, List<String> globalErrors,
			Map<String, String> fieldErrors) {
		//remover dialogo temporal
		dialogManager.removeCurrentLoadingDialog();
		handlerFragment.handleRequestErrors(errorStatus, globalErrors, fieldErrors);
	}

	public void onPhotoSetAsProfilePicture() {
		dialogManager.removeCurrentLoadingDialog();
		
		Profile profile = profileFragment.getProfile();
		if(profile!=null){
			// Photos are matched against the remembered one by Photo.equals: with A, B and C and B
			// requested, B becomes the profile picture and A and C are cleared. Only
			// profile.getPhotos() is changed.
			List<Photo> photos = profile.getPhotos();
			
			//marcar la foto seleccionada como foto de perfil y 
			//todo el resto como no foto de perfil.
			for(Photo photo: photos)
				photo.setIsProfilePicture(photo.equals(this.currentPhoto));
			
			//notificar del cambio
			profileFragment.notifyProfileHasChanged();
		}
	}
}
