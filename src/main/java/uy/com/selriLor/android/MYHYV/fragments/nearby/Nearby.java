/*
 * Shows people near the user in a grid with sticky headers, split into a section for those under
 * one km and a section for those farther away, with swipe-to-refresh, a filter panel and taps that
 * open a profile. onCreateView builds the views, the filter manager, the people model, the adapter
 * and the scroll listener, so it must run before onStart, which loads people only while the model
 * is still empty. requestNearbyPeople shows the spinner and starts a request. The callback methods
 * then refill the adapter from the shared nearbyPeopleList and stop the spinner. The showHelp flag
 * carries over from a request to its reply, so the help dialog can only appear after a load
 * started from onStart.
 */
package uy.com.selriLor.android.MYHYV.fragments.nearby;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.List;
import java.util.Map;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.classes.adapters.NearbyPeopleAdapter;
import uy.com.selriLor.android.MYHYV.classes.dialog.help.HelpDialogManager;
import uy.com.selriLor.android.MYHYV.classes.listeners.NearbyPeopleScrollListener;
import uy.com.selriLor.android.MYHYV.classes.listeners.ScrollRequestStartListener;
import uy.com.selriLor.android.MYHYV.classes.model.nearby.Action;
import uy.com.selriLor.android.MYHYV.classes.model.nearby.IntPortion;
import uy.com.selriLor.android.MYHYV.classes.model.nearby.NearbyPeople;
import uy.com.selriLor.android.MYHYV.classes.model.nearby.NearbyPeopleRequestResponse;
import uy.com.selriLor.android.MYHYV.classes.model.nearby.Person;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.ErrorStatus;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.NearbyPeopleCallback;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.NearbyPeopleCallbackForRefresh;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.NearbyPeopleRequestForRefresh;
import uy.com.selriLor.android.MYHYV.classes.session.SessionInfo;
import uy.com.selriLor.android.MYHYV.classes.utils.ActivityNavigationHelper;
import uy.com.selriLor.android.MYHYV.classes.utils.ScreenHelper;
import uy.com.selriLor.android.MYHYV.fragments.DrawerFragment;

public class Nearby extends DrawerFragment implements NearbyPeopleCallback, NearbyPeopleCallbackForRefresh, SwipeRefreshLayout.OnRefreshListener, ScrollRequestStartListener{

	private Filter filterFragment;
	private FilterFragmentManager filterFragmentManager; 
	private NearbyPeople nearbyPeopleList;
	private NearbyPeopleScrollListener peopleScrollListener;	
	/**
	 * Overlay view that is shown while the filter panel is open and hidden whenever the panel
	 * closes.
	 */
	private View velo;
	private StickyGridHeadersGridView gridView;
	private NearbyPeopleAdapter peopleAdapter;
	/**
	 * Its spinner is turned on when a request starts and turned off by each reply or failure
	 * callback.
	 */
	private SwipeRefreshLayout pullToRefreshLayout;
	/**
	 * Set by each requestNearbyPeople call and cleared by the next successful reply, so help is
	 * offered at most once per request.
	 */
	private boolean showHelp;
	/**
	 * Root layout kept so the network callbacks can reach the no-results text after onCreateView
	 * has returned.
	 */
	private View view;


	public static Nearby newInstance() {
		return new Nearby();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.nearby_people, container, false);
		initializePullToRefresh(view);		
		filterFragment = new Filter();
		filterFragmentManager = new FilterFragmentManager(this, filterFragment);
		velo = view.findViewById(R.id.nearby_people_velo);
		nearbyPeopleList = new NearbyPeople(getActivity());
		gridView = (StickyGridHeadersGridView) view.findViewById(R.id.nearby_people_grid);
		initializeGridView(view);
		this.view = view;

		return view;
	}

	@Override
	public void onStart() {		
		// Runs before any request is made in onStart, so the filter is in place on the action bar
		// first.
		filterFragmentManager.initFilter(getSherlockActivity().getSupportActionBar());
		//Get people only if it is empty

		if (nearbyPeopleList.isEmpty()){
			// Passing false uses start() rather than the last used location, and passing true lets
			// the reply offer the help screen.
			requestNearbyPeople(false, true);
		}				
		super.onStart();		

	}

	public void showFilter(){
		velo.setVisibility(View.VISIBLE);
		filterFragmentManager.showFilter();
	}

	public void hideFilter(){
		velo.setVisibility(View.GONE);
		filterFragmentManager.hideFilter();		
	}

	/**
	 * Empties the grid and the model, reloads with the last used location, then resets the scroll
	 * listener so paging starts again from the top.
	 */
	public void hideFilterAndReload(){
		velo.setVisibility(View.GONE);
		filterFragmentManager.hideFilter();
		clearNearbyGridview();
		requestNearbyPeople(true, false);	
		peopleScrollListener.reset();	
	}


	private void initializeGridView(View view) {

		// The local variable shadows the field, but it looks up the same grid id, so both point at
		// one view.
		StickyGridHeadersGridView gridView = (StickyGridHeadersGridView) view.findViewById(R.id.nearby_people_grid);
		peopleAdapter = new NearbyPeopleAdapter(getActivity(), ScreenHelper.getCellSize(getActivity()), false);
		gridView.setAdapter(peopleAdapter);

		//Set scroll listener
		peopleScrollListener = new NearbyPeopleScrollListener(getActivity(), this, this);
		gridView.setOnScrollListener(peopleScrollListener);

		//Set on cell click listener
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				launchProfile(position);
			}
		});
	}

	private void launchProfile (int position){

		Person person = peopleAdapter.getItem(position);
		person.setPosition(peopleAdapter.getPeopleList().indexOf(person)); //It has to be set every time because for some kind of reason it does not mantain this value
		// it goes all the time to zero. The position is used to know if the up and down arrows should display
		if (Integer.valueOf(person.getId()) != 0){
			ActivityNavigationHelper.goToProfile(getActivity(), person, peopleAdapter.getPeopleList());
		}
	}

	private void requestNearbyPeople (boolean useLastUsedLocation, boolean showHelpIfNeeded){
		showHelp = showHelpIfNeeded;
		// The spinner stays on until one of the callbacks turns it off, including
		// onLocationNotAvailable.
		pullToRefreshLayout.setRefreshing(true);
		SessionInfo info = new SessionInfo(getActivity());

		if (useLastUsedLocation){
			// Every load, refresh or reload asks for the same IntPortion(0,80), together with the
			// filters saved in SessionInfo.
			new NearbyPeopleRequestForRefresh(getActivity(),this).startUsingLastUsedLocation(new IntPortion(0,80), info.getNearbyFilters());
		}else{
			new NearbyPeopleRequestForRefresh(getActivity(),this).start(new IntPortion(0,80), info.getNearbyFilters());
		}

	}

	/**
	 * Replacing the adapter, and not just clearing it, updates the peopleAdapter field, so
	 * launchProfile and the callbacks use the new empty adapter from here on.
	 */
	private void clearNearbyGridview (){
		gridView.invalidateViews();
		nearbyPeopleList.clearAll();
		peopleAdapter = new NearbyPeopleAdapter(getActivity(), ScreenHelper.getCellSize(getActivity()), false);
		gridView.setAdapter(peopleAdapter);

	}

	@Override
	public void onLocationNotAvailable() {
		// Only stops the spinner, and leaves the people already in the grid unchanged.
		pullToRefreshLayout.setRefreshing(false);
	}

	@Override
	public void onRequestFailed(ErrorStatus errorStatus, List<String> globalErrors, Map<String, String> fieldErrors) {
		pullToRefreshLayout.setRefreshing(false);
		// Hides the no-results text so that a failed request is not shown as an empty result.
		view.findViewById(R.id.nearby_no_results_text).setVisibility(View.GONE);
		handleRequestErrors(errorStatus,globalErrors,fieldErrors);	
	}

	@Override
	public void onNearbyPeopleRetrievedForPaginate(
			NearbyPeopleRequestResponse nearbyPeople) {
		// New people are added to the model, and the adapter is then cleared and refilled from the
		// whole model, near section first, then far. For example, with 3 people under one km and 5
		// beyond, the adapter holds 8 items with section sizes (3,5), which match the order the
		// items were added in.
		view.findViewById(R.id.nearby_no_results_text).setVisibility(View.GONE);
		if (showHelp){
			new HelpDialogManager(getActivity()).showHelpScreenDialogIfNeeded(HelpDialogManager.HELP_SCREEN_NEARBY);		
		}
		showHelp = false;
		updateNavigationBar();
		peopleAdapter.clear();
		peopleAdapter.setCity(nearbyPeople.getCity());
		nearbyPeopleList.addAll(nearbyPeople.getNearbyPeople());			
		peopleAdapter.addAll(nearbyPeopleList.getLessThanOneKmPeopleList());		
		peopleAdapter.addAll(nearbyPeopleList.getMoreThanOneKmPeopleList());
		peopleAdapter.setSectionsNumberOfItems(
				nearbyPeopleList.getLessThanOneKmPeopleList().size(), 
				nearbyPeopleList.getMoreThanOneKmPeopleList().size());
		peopleAdapter.notifyDataSetChanged();
		pullToRefreshLayout.setRefreshing(false);
	}

	@Override
	public void onNearbyPeopleRetrievedActionToBeDoneFromPagination(
			Action action) {			
		ActivityNavigationHelper.goToUploadInfo(getActivity(), action);			
	}

	@Override
	public void onNearbyPeopleRetrievedForRefresh(
			NearbyPeopleRequestResponse nearbyPeople) {
		// Skips the whole update when the fragment is no longer attached, because getActivity()
		// would then be null.
		if (getActivity() != null){
			// Unlike pagination, a refresh throws away everything loaded so far before adding the
			// reply.
			clearNearbyGridview();
			//set adapter again to clear affter filter	
			//set scroll listener again after adapter clear
			peopleScrollListener = new NearbyPeopleScrollListener(getActivity(), this, this);
			gridView.setOnScrollListener(peopleScrollListener);
			
			showEmptyMessageForEmptyPeopleList(nearbyPeople);
			
			if (showHelp){
				new HelpDialogManager(getActivity()).showHelpScreenDialogIfNeeded(HelpDialogManager.HELP_SCREEN_NEARBY);
			}
			showHelp = false;
			updateNavigationBar();
			peopleAdapter.setCity(nearbyPeople.getCity());
			nearbyPeopleList.addAll(nearbyPeople.getNearbyPeople());			
			peopleAdapter.addAll(nearbyPeopleList.getLessThanOneKmPeopleList());		
			peopleAdapter.addAll(nearbyPeopleList.getMoreThanOneKmPeopleList());
			peopleAdapter.setSectionsNumberOfItems(
					nearbyPeopleList.getLessThanOneKmPeopleList().size(), 
					nearbyPeopleList.getMoreThanOneKmPeopleList().size());
			peopleAdapter.notifyDataSetChanged();
			pullToRefreshLayout.setRefreshing(false);						
		}
	}

	public void showEmptyMessageForEmptyPeopleList (NearbyPeopleRequestResponse nearbyPeople){
		
		// An empty reply shows the no-results text, and any other reply hides it.
		if (nearbyPeople.getNearbyPeople().size() ==0){
			view.findViewById(R.id.nearby_no_results_text).setVisibility(View.VISIBLE);						
		}else{
			view.findViewById(R.id.nearby_no_results_text).setVisibility(View.GONE);
		}
	}

	@Override
	public void onNearbyPeopleRetrievedActionToBeDoneFromRefresh(Action action) {
		if (getActivity() != null){					
			ActivityNavigationHelper.goToUploadInfo(getActivity(), action);
		}
	}

	@Override
	public void onRefresh() {
		// A swipe reloads with the last used location and never offers the help screen.
		requestNearbyPeople(true, false);
	}

	/**
	 * Returns true only if the filter was open and this call closed it, so the caller should
	 * handle the back press itself whenever false comes back.
	 */
	public boolean onBackPressed() {
		boolean isBackPressHandled = false;
		if (filterFragmentManager.isFilterDisplayed()) {
			velo.setVisibility(View.GONE);
			filterFragmentManager.hideFilter();
			isBackPressHandled = true;
		} 
		return isBackPressHandled;
	}

	@Override
	public void onRequestStarted() {
		// Called when the scroll listener starts loading another page: the spinner is shown and
		// any no-results text is hidden.
		pullToRefreshLayout.setRefreshing(true);
		view.findViewById(R.id.nearby_no_results_text).setVisibility(View.GONE);
	}
	
	private void initializePullToRefresh (View view){
		pullToRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.pull_to_refresh_layout);
		pullToRefreshLayout.setOnRefreshListener(this);
		pullToRefreshLayout.setColorScheme(
           R.color.pull_to_refresh_colorset_1, R.color.pull_to_refresh_colorset_2,
           R.color.pull_to_refresh_colorset_3, R.color.pull_to_refresh_colorset_4);

	}
	
	

}
