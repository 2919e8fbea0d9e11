/*
 * Shows the user's visitors in a grid with sticky section headers, grouped as today, this week and
 * this month. The list is fetched again each time the fragment starts and on a pull-down gesture.
 * onCreateView wires up the refresh layout and the grid. requestVisits turns the spinner on and
 * starts a VisitsRequest with this fragment as its callback, and onVisitsRetrieved or
 * onRequestFailed turns the spinner off. On success the result is kept in the visits field, the
 * stored views counter is zeroed and the adapter is refilled.
 */
package uy.com.selriLor.android.MYHYV.fragments.visits;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.classes.adapters.VisitsPeopleAdapter;
import uy.com.selriLor.android.MYHYV.classes.model.navigation_menu.NotifyStatus;
import uy.com.selriLor.android.MYHYV.classes.model.nearby.Person;
import uy.com.selriLor.android.MYHYV.classes.model.visits.Visits;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.ErrorStatus;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.VisitsCallback;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.VisitsRequest;
import uy.com.selriLor.android.MYHYV.classes.session.SessionInfo;
import uy.com.selriLor.android.MYHYV.classes.utils.ActivityNavigationHelper;
import uy.com.selriLor.android.MYHYV.classes.utils.ScreenHelper;
import uy.com.selriLor.android.MYHYV.classes.visual.TextViewWithFont;
import uy.com.selriLor.android.MYHYV.fragments.DrawerFragment;

public class VisitsFragment extends DrawerFragment implements VisitsCallback, SwipeRefreshLayout.OnRefreshListener {

	private StickyGridHeadersGridView gridView;
	private VisitsPeopleAdapter visitsAdapter;
	private SwipeRefreshLayout pullToRefreshLayout;
	/**
	 * The last successful result. It stays null until the first onVisitsRetrieved, and the item
	 * click listener reads it to build the list for the profile screen.
	 */
	private Visits visits;

	public static VisitsFragment newInstance() {
		return new VisitsFragment();
	}

	public VisitsFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.visits, container, false);
		initializePullToRefresh(view);
		initializeGridView(view);
		return view;
	}

	@Override
	public void onStart() {
		// This runs on every start, so coming back to the fragment reloads the list.
		// pullToRefreshLayout is already set here because onCreateView runs before onStart.
		requestVisits();
		super.onStart();
	}

	private void requestVisits() {
		// The spinner turned on here stays visible until one of the two callbacks turns it off.
		pullToRefreshLayout.setRefreshing(true);
		VisitsRequest visitsRequest = new VisitsRequest(getActivity(), this);
		visitsRequest.start();
	}

	private void initializeGridView(View view) {
		Context context = getActivity();
		gridView = (StickyGridHeadersGridView) view.findViewById(R.id.visits_grid);

		visitsAdapter = new VisitsPeopleAdapter(context, ScreenHelper.getCellSize(getActivity()), false);
		gridView.setAdapter(visitsAdapter);
		gridView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                Person person = visitsAdapter.getItem(position);
                // Stores the grid index on the Person before it is passed to the profile screen
                // along with the visits list.
                person.setPosition(position);
				// Wrapping the list in a new ArrayList gives the profile screen its own list
				// object, separate from the one held by Visits.
				ActivityNavigationHelper.goToProfile(getActivity(), person, new ArrayList<Person>(visits.getMyVisits()));
			}
		});
	}

	@Override
	public void onVisitsRetrieved(Visits visits) {
		// The spinner is stopped before the activity check, so it is reset even when the fragment
		// has been detached.
		pullToRefreshLayout.setRefreshing(false);
		// getActivity() returns null once the fragment is detached, and the response is then
		// dropped. SessionInfo and the view lookups need an attached fragment.
		if (getActivity() != null) {
			this.visits = visits;
			updateVisitsNotificationCount();
			populateGridView();
		}
	}

	@Override
	public void onRequestFailed(ErrorStatus errorCode, List<String> errorMessages, Map<String, String> fieldsErrors) {
		pullToRefreshLayout.setRefreshing(false);
		handleRequestErrors(errorCode, errorMessages, fieldsErrors);
	}

	private void updateVisitsNotificationCount() {
		// We have to reset the notif updates information on the panel
		if (getActivity() != null) {
			NotifyStatus notifyStatus = new SessionInfo(getActivity()).getNotifyStatus();
			// Loading the visits screen resets the stored views count to 0 and writes it back.
			// updateNavigationBar then refreshes the bar from DrawerFragment.
			notifyStatus.setViewsCount(0);
			new SessionInfo(getActivity()).setNotifyStatus(notifyStatus);
		}
		updateNavigationBar();
	}

	private void populateGridView() {
		visitsAdapter.clear();
		// Positions follow the order items are added. With 2 visits today and 3 this week,
		// positions 0–1 are today, 2–4 are this week, and 5 onward are this month. Only the first
		// two counts are passed to the adapter.
		visitsAdapter.addAll(visits.getMyVisitsToday());
		visitsAdapter.addAll(visits.getMyVisitsThisWeek());
		visitsAdapter.addAll(visits.getMyVisitsThisMonth());
		visitsAdapter.setSectionsNumberOfItems(visits.getMyVisitsToday().size(), visits.getMyVisitsThisWeek().size());
		visitsAdapter.notifyDataSetChanged();
		// Whether the empty-state label shows depends on Visits.noVisitsData(), not on the
		// adapter's item count.
		noDataMode(!isThereData());
	}

	private boolean isThereData() {
		return visits.noVisitsData() == false;
	}

	private void noDataMode(boolean noDataMode) {
		TextViewWithFont message = (TextViewWithFont) getView().findViewById(R.id.visits_no_data_text_label);
		if (noDataMode) {
			message.setVisibility(View.VISIBLE);
		} else {
			message.setVisibility(View.GONE);
		}
	}

	@Override
	public void onRefresh() {
		// The pull gesture reuses the same request path as onStart, including turning the spinner
		// on.
		requestVisits();
	}

	private void initializePullToRefresh(View view) {
		pullToRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.pull_to_refresh_layout);
		pullToRefreshLayout.setOnRefreshListener(this);
		// Each argument is a color resource id.
		pullToRefreshLayout.setColorScheme(R.color.pull_to_refresh_colorset_1, R.color.pull_to_refresh_colorset_2, R.color.pull_to_refresh_colorset_3, R.color.pull_to_refresh_colorset_4);
	}

}
