/*
 * Shows one profile, either the signed-in user's or another person's: a swipeable photo gallery
 * with a counter, likes, distance, and buttons that swap section fragments into a content frame or
 * open a conversation. onActivityCreated builds the two request managers, onViewCreated wires the
 * gallery and buttons, and onStart fires the profile request. onProfileHasChanged reads
 * getProfile() to refresh the gallery list, the profile-picture button, likes, counter, navigation
 * bar, panel manager and distance indicator. onPageSelected keeps the profile-picture button and
 * counter in step with the visible photo, and isMe() switches buttons, distance and the picture
 * button between own-profile and other-profile behaviour.
 */
package uy.com.selriLor.android.MYHYV.fragments.profile;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;

import java.util.ArrayList;
import java.util.List;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.activities.Conversation;
import uy.com.selriLor.android.MYHYV.classes.adapters.ImageGalleryPagerAdapter;
import uy.com.selriLor.android.MYHYV.classes.database.ChatRepository;
import uy.com.selriLor.android.MYHYV.classes.dialog.help.HelpDialogManager;
import uy.com.selriLor.android.MYHYV.classes.model.chat.Chat;
import uy.com.selriLor.android.MYHYV.classes.model.common.Photo;
import uy.com.selriLor.android.MYHYV.classes.session.SessionInfo;
import uy.com.selriLor.android.MYHYV.classes.visual.LikesPredicatedLayout;
import uy.com.selriLor.android.MYHYV.classes.visual.ProfileInfoPanelManager;
import uy.com.selriLor.android.MYHYV.fragments.profile.base.ProfileBase;
import uy.com.selriLor.android.MYHYV.fragments.profile.section.ProfileInfo;
import uy.com.selriLor.android.MYHYV.fragments.profile.section.ProfilePhotos;
import uy.com.selriLor.android.MYHYV.fragments.profile.section.ProfileTicket;

/**
 * Listens to its own gallery pager so that a page change can update the per-photo controls.
 */
public class ProfileMainFragment extends ProfileBase implements ViewPager.OnPageChangeListener {

	public static final String FRAGMENT_TAG = "PROFILE_MAIN_FRAGMENT";
	
	/**
	 * Built in the constructor so it exists before any view callback, but it is only given the
	 * activity and view when initialize runs.
	 */
	private ProfileInfoPanelManager profileInfoPanelManager;
	/**
	 * Created in initializeImageGallery during onViewCreated; every gallery, counter and
	 * current-photo lookup reads through it, so none of them can run before the view exists.
	 */
	private ImageGalleryPagerAdapter imagesAdapter;

	/**
	 * Both managers need the activity, so they are created in onActivityCreated rather than the
	 * constructor; this fragment acts as both their profile fragment and their error handler.
	 */
	private SetProfilePictureRequestManager setAsProfilePictureManager;
	private ProfileRequestManager profileRequest;
	
	
	public static ProfileMainFragment newInstance(){
		return new ProfileMainFragment();
	}
	
	public ProfileMainFragment(){
		super();
		profileInfoPanelManager = new ProfileInfoPanelManager();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.your_profile, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// profileRequest must be non-null by onStart, which calls startProfileRequest on it.
		profileRequest = new ProfileRequestManager(this, new SessionInfo(getActivity()), this);
		setAsProfilePictureManager = new SetProfilePictureRequestManager(getDialogManager(), this, this);
		//invoke super method after creating the request managers.
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		
		super.onViewCreated(view, savedInstanceState);
		
		initializeImageGallery(view);
		
		initializeButtons(view);

		// Only the own profile gets the panel manager here; other profiles get it from
		// initializeProfileInfoPanelManager in onProfileHasChanged, which first checks
		// isInteractionBanned.
		initializeProfileInfoPanelManagerIfIsMe();
		
	}
	
	@Override
	public void onStart() {
		
		// Runs on every start, so the profile is fetched again each time the fragment starts;
		// ProfileRequestManager drops the call while an earlier request is still pending.
		initializeActionBarButtons();		
		profileRequest.startProfileRequest();
		
		super.onStart();		
	}
	
	public String getProfileCurrentActiveFragmentTag(){
		return profileInfoPanelManager.getActiveFragmentTag();
	}
	
	private void initializeImageGallery(View view) {
		imagesAdapter = new ImageGalleryPagerAdapter(getActivity());
		
		ViewPager pager = (ViewPager) view.findViewById(R.id.photo_gallery_pager);
		pager.setAdapter(imagesAdapter);
		// Page changes come back to this fragment, where onPageSelected handles them.
		pager.setOnPageChangeListener(this);
	}
	
	private void initializeProfileInfoPanelManagerIfIsMe(){
		if(isMe()){
			getView().findViewById(R.id.profile_button_container).setVisibility(View.VISIBLE);
			profileInfoPanelManager.initialize(getActivity(), getView(), this);
		}
	}
	
	/**
	 * When interaction is banned, the button container is not made visible here and the panel
	 * manager is not initialized; only the restricted notice is shown.
	 */
	private void initializeProfileInfoPanelManager() {
		if (isInteractionBanned())
			initRestrictedContent();	
		else {
			getView().findViewById(R.id.profile_button_container).setVisibility(View.VISIBLE);
			profileInfoPanelManager.initialize(getActivity(), getView(), this);
		}
	}
	
	private void initializeDistanceIndicator(){
		if(isMe()){
			getView().findViewById(R.id.profile_distance).setVisibility(View.GONE);
		} else {
			if(getProfile().getLocation().getLatitude() == 0){
				//ver si el tailtud es 0, en ese caso no mostrar la distancia
				getView().findViewById(R.id.profile_distance).setVisibility(View.GONE);
			} else {
				TextView distanceText = (TextView) getView().findViewById(R.id.profile_distance_text);
				
				SessionInfo sessionInfo = new SessionInfo(getActivity());				
				Location currentLocation = sessionInfo.getLastLocation();
				// distanceBetween writes metres into distance[0]. Example: 1500 m is above the 200
				// m threshold, so 1.5 is passed to the profile_distance format; 150 m shows the
				// too-near text instead.
				float[] distance = new float[3];
				
				Log.d("DISTANCE_INDICATOR", "");
				if(currentLocation == null){
					//si no tenemos latitud y longitud actual
					// no mostrar la distancia
					getView().findViewById(R.id.profile_distance).setVisibility(View.GONE);
				} else {
					//obtener la distancia entre las dos posiciones en coordenadas				
					Location.distanceBetween(currentLocation.getLatitude(), currentLocation.getLongitude(), getProfile().getLocation().getLatitude(), getProfile().getLocation().getLongitude(), distance);
					
					//formatear el texto de acuerdo a la distancia
					if(distance[0] > 200){
						//si es mas de 200 poner el texto correspondiente como 2km.en distancia
						distanceText.setText(Html.fromHtml(String.format(getString(R.string.profile_distance), distance[0]/1000)));	
					} else {
						//si es menos que 200 poner muy cerca.
						distanceText.setText(Html.fromHtml(getString(R.string.profile_distance_too_near)));
					}
					
					// Reached only after the text is set; every other branch of this method leaves
					// the indicator GONE.
					getView().findViewById(R.id.profile_distance).setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	private void initializeLikes(){
		// Does nothing until a profile exists; the old likes are removed first so that repeated
		// profile changes do not stack duplicate entries.
		if(getProfile() != null){
			LikesPredicatedLayout editProfileLikeContainer = (LikesPredicatedLayout) getView().findViewById(R.id.profile_likes_layout);
			//CLEAR BEFORE ADDING NEW LIKES.
			editProfileLikeContainer.removeAllViews();
			editProfileLikeContainer.populateWithLikes(getActivity(), getProfile().getLikes(), R.layout.likes_text_view);
		}
	}
	
	private void initializeActionBarButtons() {
		// Each level is null-checked, so a missing action bar or custom view just skips the setup;
		// navigation is only set up when both a person and a people list exist.
		final ActionBar actionBar = getSherlockActivity().getSupportActionBar();
		
		if(actionBar != null){
			
			if(actionBar.getCustomView() != null){
				actionBar.getCustomView().findViewById(R.id.action_bar_edit_button).setVisibility(View.GONE);
				actionBar.getCustomView().findViewById(R.id.action_bar_save_button).setVisibility(View.GONE);
				
				if(getPerson() != null && getPeople() != null){
					PeopleProfileNavigator peopleProfileNavigator = new PeopleProfileNavigator(getActivity(), getPerson(), getPeople());
					peopleProfileNavigator.initialize(actionBar.getCustomView().findViewById(R.id.action_bar_profile_navigation));
				}
			}
		}
	}
	
	/**
	 * For the own profile, a current profile picture gets the selected icon, another regular photo
	 * gets the plain icon plus the click handler, and a like photo hides the button; with a null
	 * photo the button stays visible with its previous icon. For anyone else it is hidden.
	 */
	private void setButtonVisibilityForProfilePicture(Photo photo){
		
		ImageButton pictureButton = (ImageButton) getView().findViewById(R.id.gallery_set_profile_picture);		
		if(isMe()){
			pictureButton.setVisibility(View.VISIBLE);
			
			if(photo != null && photo.isProfilePicture()){
				
				pictureButton.setImageResource(R.drawable.ic_profile_picture_selected);
			} else if(photo != null && !photo.isLikePicture()){
				
				pictureButton.setImageResource(R.drawable.ic_profile_picture);
				initializeProfilePictureButton(pictureButton);
			} else if(photo != null && photo.isLikePicture()){
				
				pictureButton.setVisibility(View.GONE);
			}
		} else {
			
			pictureButton.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Ignored until a profile is loaded; a null current photo is dropped inside the request
	 * manager.
	 */
	private void setAsProfilePicture() {
		if(getProfile() != null){
			setAsProfilePictureManager.startSetProfilePictureRequest(getCurrentPhoto());
		}

	}
	
	private void redrawCurrentPhotoInfo(){
		setButtonVisibilityForProfilePicture(getCurrentPhoto());
	}
	
	
	/**
	 * Maps the pager's current page to a photo, which relies on the adapter holding own photos
	 * first and like photos after them.
	 */
	private Photo getCurrentPhoto(){
		int currentPhotoIndex = ((ViewPager) getView().findViewById(R.id.photo_gallery_pager)).getCurrentItem();
		return imagesAdapter.getPhoto(currentPhotoIndex);
	}
	
	/**
	 * Example: 3 photos and 2 like photos give 5 pages, with the like photos at indices 3 and 4.
	 * The adapter is reset only when the combined list differs by List.equals, so a refresh with
	 * unchanged photos does not notify the pager.
	 */
	private void updatePhotosList(){
		List<Photo> photos = getPhotos();
		List<Photo> likePhotos = getLikesPhotos();
		List<Photo> galleryImages = new ArrayList<Photo>(photos);
		galleryImages.addAll(likePhotos);
		List<Photo> adapterImages = imagesAdapter.getPhotos();
		
		if(!adapterImages.equals(galleryImages)){
			imagesAdapter.setPhotos(galleryImages);
			imagesAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * The left pair reads details on the own profile and about otherwise, and the right pair reads
	 * ticket or chat the same way. The main buttons go through the open* methods, while the extra
	 * buttons route through profileInfoPanelManager.resolveAction, except the extra right button
	 * for another person, which starts the conversation directly.
	 */
	private void initializeButtons(View view){
		Button leftButton = (Button) view.findViewById(R.id.profile_left_button);
		Button leftextraButton = (Button) view.findViewById(R.id.profile_extra_left_button);
		if(isMe()){
			leftButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.section_about, 0, 0);
			leftButton.setText(R.string.profile_details_option);
			leftextraButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.section_about, 0, 0);
			leftextraButton.setText(R.string.profile_details_option);
		} else {
			leftButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.section_profile, 0, 0);
			leftButton.setText(R.string.profile_about_option);
			leftextraButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.section_profile, 0, 0);
			leftextraButton.setText(R.string.profile_about_option);
		}
		leftButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openProfilePanel();
			}
		});
		
		view.findViewById(R.id.profile_photos_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openPhotosPanel();
			}
		});
		
		Button rightButton = (Button) view.findViewById(R.id.profile_right_button);
		Button rightextraButton = (Button) view.findViewById(R.id.profile_extra_right_button);
		
		if(isMe()){
			rightButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.section_ticket, 0, 0);
			rightButton.setText(R.string.profile_ticket_option);
			rightextraButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.section_ticket, 0, 0);
			rightextraButton.setText(R.string.profile_ticket_option);
		} else {
			rightButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.section_chat, 0, 0);
			rightButton.setText(R.string.profile_chat_option);
			rightextraButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.section_chat, 0, 0);
			rightextraButton.setText(R.string.profile_chat_option);
		}
		rightButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openRightButtonPanel();
			}
		});
		
		view.findViewById(R.id.profile_extra_left_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				profileInfoPanelManager.resolveAction(ProfileInfo.FRAGMENT_TAG);
			}
		});
		
		view.findViewById(R.id.profile_extra_photos_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				profileInfoPanelManager.resolveAction(ProfilePhotos.FRAGMENT_TAG);
			}
		});
		
		view.findViewById(R.id.profile_extra_right_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(isMe()) {
					profileInfoPanelManager.resolveAction(ProfileTicket.FRAGMENT_TAG);
				} else {
					startActivity(getConversationActivity());
				}
			}
		});								
	}
	
	/**
	 * Receives the picture button itself; View.findViewById returns the view when its own id
	 * matches, so the listener lands on that button. Each call replaces any earlier listener
	 * rather than adding another one.
	 */
	private void initializeProfilePictureButton(View view) {
		View profilePicButtonContainer = view.findViewById(R.id.gallery_set_profile_picture);
		//solo permitir poner la imagen como foto de perfil si es tu perfil
		if(isMe())
			profilePicButtonContainer.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					setAsProfilePicture();
				}
			});
	}
	
	
	public void showPhotoLabel(){
		
		// Hidden when the gallery is empty or no person is set.
		if ((imagesAdapter.getCount() > 0) && getPerson() != null){
			TextView pictureNumberIndicatorText = (TextView) getView().findViewById(R.id.photo_counter);
			int currentPhotoIndex = ((ViewPager) getView().findViewById(R.id.photo_gallery_pager)).getCurrentItem();
			// The counter is 1-based: current item 0 of 4 photos shows "1/4".
			pictureNumberIndicatorText.setText(String.format("%d/%d", currentPhotoIndex+1, imagesAdapter.getCount()));
			getView().findViewById(R.id.profile_photo_page).setVisibility(View.VISIBLE);
		} else {
			getView().findViewById(R.id.profile_photo_page).setVisibility(View.GONE);
		}
	}
	
	/**
	 * Swaps in a new ProfileInfo, then lets the panel manager animate it; on the own profile
	 * HelpDialogManager decides whether the help screen is shown.
	 */
	public void openProfilePanel(){
		showProfilePanel();
		profileInfoPanelManager.handleProfileInAnimation(ProfileInfo.FRAGMENT_TAG);
		
		if(isMe()){
			HelpDialogManager helpManager = new HelpDialogManager(getActivity());
			helpManager.showHelpScreenDialogIfNeeded(HelpDialogManager.HELP_SCREEN_PROFILE);
		}
	}
	
	/**
	 * The show* methods only replace the fragment; the open* methods add the panel animation on
	 * top.
	 */
	public void showProfilePanel(){
		ProfileInfo info = ProfileInfo.newInstance();
		insertFragment(info, ProfileInfo.FRAGMENT_TAG);
	}
	
	public void openPhotosPanel(){		
		showPhotosPanel();
		profileInfoPanelManager.handleProfileInAnimation(ProfilePhotos.FRAGMENT_TAG);
	}
	
	public void showPhotosPanel(){
		ProfilePhotos photos = ProfilePhotos.newInstance();
		insertFragment(photos, ProfilePhotos.FRAGMENT_TAG);
	}
	
	/**
	 * Same branching as the extra right button: the own profile goes to the ticket panel, anyone
	 * else to a conversation.
	 */
	public void openRightButtonPanel(){		
		if(isMe())
			openTicketPanel();
		else
			startActivity(getConversationActivity());
	}
	
	public void openTicketPanel(){		
		showTicketPanel();
		profileInfoPanelManager.handleProfileInAnimation(ProfileTicket.FRAGMENT_TAG);
	}
	
	public void showTicketPanel(){
		ProfileTicket ticket = ProfileTicket.newInstance();
		insertFragment(ticket, ProfileTicket.FRAGMENT_TAG);
	}
	
	/**
	 * Passes the existing chat with this person when the repository has one, and otherwise passes
	 * the person.
	 */
	private Intent getConversationActivity(){
		ChatRepository chatRepository = getChatRepository();
		Chat chat = chatRepository.getChatForUser(getPerson());
		Intent intent = new Intent(getActivity(), Conversation.class);
		
		if(chat != null)
			intent.putExtra(Conversation.EXTRA_CHAT, chat);
		else
			intent.putExtra(Conversation.EXTRA_USER, getPerson());
		
		return intent;
	}
	

	/**
	 * Replaces whatever section is in the content frame, so only one section sits there at a time,
	 * owned by this fragment's child manager. commit is asynchronous, so the new fragment is not
	 * yet attached when this returns.
	 */
	private void insertFragment(Fragment fragment, String tag){
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		transaction.replace(R.id.your_profile_content_frame, fragment, tag);
		transaction.commit();
	}

	/**
	 * The gallery list is updated first because redrawCurrentPhotoInfo and showPhotoLabel both
	 * read the adapter for the current page and the photo count.
	 */
	public void onProfileHasChanged() {
		updatePhotosList();
    	redrawCurrentPhotoInfo();

    	initializeLikes();   	
    	showPhotoLabel();
    	//actualizar el menu de navegacion
    	updateNavigationBar();
    	initializeProfileInfoPanelManager();
    	initializeDistanceIndicator();
	}

	public void onPageScrollStateChanged(int state) {
		
	}
	
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}
	
	public void onPageSelected(int position) {
		//si la pagina esta siendo seleccionada, setear la visivilidad de el boton superior
		// para marcar una foto como foto de perfil.
		Photo currentPhoto = imagesAdapter.getPhoto(position);
		setButtonVisibilityForProfilePicture(currentPhoto);
		
		showPhotoLabel();
	}
	
	/**
	 * Only shows the ban notice; nothing in this class hides it again.
	 */
	private void initRestrictedContent() {
		getView().findViewById(R.id.profile_interaction_banned_container).setVisibility(View.VISIBLE);
	}
}
