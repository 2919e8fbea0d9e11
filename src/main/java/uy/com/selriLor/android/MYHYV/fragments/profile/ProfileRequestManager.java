/*
 * Fetches profile data for a ProfileBase fragment: the own profile when isMe() is true, otherwise
 * the profile of getPerson(). A static flag blocks a second request while one is pending, and each
 * callback clears it before passing on the result. On success the profile goes to the fragment's
 * setProfile, and for the own profile its ticket is also stored in the session; on failure the
 * errors go to the handler fragment.
 */
package uy.com.selriLor.android.MYHYV.fragments.profile;

import java.util.List;
import java.util.Map;

import uy.com.selriLor.android.MYHYV.classes.model.profile.Profile;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.ErrorStatus;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.PersonProfileInfoCallback;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.ProfileInfoCallback;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.PersonProfileInfoRequest;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.ProfileInfoRequest;
import uy.com.selriLor.android.MYHYV.classes.session.SessionInfo;
import uy.com.selriLor.android.MYHYV.fragments.RequestHandlerFragment;
import uy.com.selriLor.android.MYHYV.fragments.profile.base.ProfileBase;

public class ProfileRequestManager{
	
	/**
	 * Static, so it is shared by every instance: one pending request blocks starts from all
	 * managers, and the constructor of any new manager resets it to false.
	 */
	private static boolean isRequestInProgress;
	private ProfileBase profileFragment;
	private SessionInfo sessionInfo;
	
	private RequestHandlerFragment handlerFragment;
	
	public ProfileRequestManager(ProfileBase profileFragment, SessionInfo sessionInfo, RequestHandlerFragment handlerFragment){
		this.profileFragment = profileFragment;
		this.sessionInfo = sessionInfo;
		this.handlerFragment = handlerFragment;
		ProfileRequestManager.isRequestInProgress = false;
	}
	
	//request part
	
	public void startProfileRequest(){
		// Set before the request starts, so a second call made while waiting for the response is
		// ignored.
		if(!ProfileRequestManager.isRequestInProgress){
			ProfileRequestManager.isRequestInProgress = true;
			if(profileFragment.isMe()){
				new ProfileInfoRequest(profileFragment.getActivity(), yourProfileCallback).start();
			} else {
				new PersonProfileInfoRequest(profileFragment.getActivity(), profileCallback).start(profileFragment.getPerson());
			}
		}
	}
	
	
	//get ProfileService Callback
	private ProfileInfoCallback yourProfileCallback = new ProfileInfoCallback() {
		public void onRequestFailed(ErrorStatus errorStatus,
				List<String> globalErrors, Map<String, String> fieldErrors) {
			ProfileRequestManager.isRequestInProgress = false;
			requestFailed(errorStatus, globalErrors, fieldErrors);
		}
		
		public void onProfileInfoRetrieved(Profile profile) {
			ProfileRequestManager.isRequestInProgress = false;
			profileReceived(profile);
			
			// Runs after setProfile and only for the own profile; other people's tickets are never
			// stored.
			sessionInfo.setUserTicket(profile.getTicket());
		}
		
	};
	
	private PersonProfileInfoCallback profileCallback = new PersonProfileInfoCallback() {

		public void onRequestFailed(ErrorStatus errorStatus,
				List<String> globalErrors, Map<String, String> fieldErrors) {
			ProfileRequestManager.isRequestInProgress = false;
			requestFailed(errorStatus, globalErrors, fieldErrors);
		}
		
		public void onPersonProfileInfoRetrieved(Profile profile) {
			ProfileRequestManager.isRequestInProgress = false;
			profileReceived(profile);
		}
	};

	private void requestFailed(ErrorStatus errorStatus,
			List<String> globalErrors, Map<String, String> fieldErrors) {		
		handlerFragment.handleRequestErrors(errorStatus, globalErrors, fieldErrors);
	}

	private void profileReceived(Profile profile) {		
		profileFragment.setProfile(profile);		
	}
}
