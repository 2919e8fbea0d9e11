/*
 * Drawer screen that shows the user's favourites in a sticky-header grid with two sections, each
 * capped at eight people, and reloads them on pull-to-refresh. onStart registers the delete
 * dialog, wires the action bar's edit and cancel buttons and requests data. onFavouritesRetrieved
 * stores the Favourites, zeroes the favourites count in the session's notify status, fills the
 * grid and toggles the no-data message. Tapping the header of a section with more than eight
 * people slides in a child fragment with the full list; children read the data here through
 * getFavourites and write back through setFavourites. In edit mode, taps open delete confirmations
 * whose results come back through thronistDeleteCallback.
 */
package uy.com.selriLor.android.MYHYV.fragments.favourites;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.actionbarsherlock.app.ActionBar;
import com.loremsolutions.utils.dialog.dialog_builder.base.DialogData;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.classes.adapters.favourites.FavouritesPeopleAdapter;
import uy.com.selriLor.android.MYHYV.classes.dialog.FavouriteDeleteDialogBuilder;
import uy.com.selriLor.android.MYHYV.classes.dialog.callbacks.FavouriteDeleteDialogCallback;
import uy.com.selriLor.android.MYHYV.classes.model.favourites.Favourites;
import uy.com.selriLor.android.MYHYV.classes.model.navigation_menu.NotifyStatus;
import uy.com.selriLor.android.MYHYV.classes.model.nearby.Person;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.ErrorStatus;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.FavouritesCallback;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.SetThronistCallback;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.DeletePretenderRequest;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.FavouritesRequest;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.SetThronistRequest;
import uy.com.selriLor.android.MYHYV.classes.session.SessionInfo;
import uy.com.selriLor.android.MYHYV.classes.utils.ActivityNavigationHelper;
import uy.com.selriLor.android.MYHYV.classes.utils.ScreenHelper;
import uy.com.selriLor.android.MYHYV.classes.visual.TextViewWithFont;
import uy.com.selriLor.android.MYHYV.fragments.DrawerFragment;

public class FavouritesFragment extends DrawerFragment implements FavouritesCallback,
        StickyGridHeadersGridView.OnHeaderClickListener,FavouriteDeleteDialogCallback, SwipeRefreshLayout.OnRefreshListener{

    /**
     * Used both as the child fragment's tag and as its back stack entry name.
     */
    private static final String FAVOURITES_SUBVIEW_TAG = "favourites_subview_tag";

    private FavouritesPeopleAdapter favouritesAdapter;
    private StickyGridHeadersGridView gridView;
    /**
     * The last data received; null until the first successful request, and read by the grid
     * listeners, the header clicks and the child fragments.
     */
    private Favourites favourites;
    private View editButton;
    private View cancelButton;
    private TextViewWithFont actionBarTitle;
    private SwipeRefreshLayout pullToRefreshLayout;


    /**
     * Created once in each onCreateView and reused every time a header opens a full list.
     */
    private FavouritesThronistsAllFragent favouritesTronistasAll;
    private FavouritesPretendersAllFragment favouritesPretendientesAll;

    public static FavouritesFragment newInstance(){
        return new FavouritesFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.favourites, container, false);
        initializePullToRefresh(view);
        favouritesPretendientesAll = new FavouritesPretendersAllFragment();
        favouritesTronistasAll = new FavouritesThronistsAllFragent();
        initializeGridView(view);
        return view;
    }

    @Override
    public void onStart() {
        // Registered on every start, before the request goes out, so delete confirmations reach
        // this fragment's callbacks.
        getDialogManager().addDialogBuilder(new FavouriteDeleteDialogBuilder(FavouritesFragment.this));
        initializeActionBarButtons();
        requestFavorites();
        super.onStart();
    }
    public void initializeActionBarButtons() {
        ActionBar actionBar = getSherlockActivity().getSupportActionBar();
        if (actionBar !=null && actionBar.getCustomView() != null){
            View customView = actionBar.getCustomView();
            editButton = customView.findViewById(R.id.action_bar_edit_button);
            cancelButton  = customView.findViewById(R.id.action_bar_cancel_button);
            actionBarTitle = (TextViewWithFont)customView.findViewById(R.id.action_bar_title_text_view);
            // Stays hidden until data arrives; setInNormalMode then shows it only if a list has
            // people.
            editButton.setVisibility(View.GONE);
            setActionBarButtonListeners();
        }
    }
    private void setActionBarButtonListeners() {
        editButton.setOnClickListener(onEditButtonClickListener);
        cancelButton.setOnClickListener(onCancelButtonClickListener);
    }

    public void requestFavorites(){
        // The refresh spinner is also shown for loads started from code; both result callbacks
        // turn it off.
        pullToRefreshLayout.setRefreshing(true);
        FavouritesRequest favouritesRequest = new FavouritesRequest(getActivity(), this);
        favouritesRequest.start();
    }

    private void initializeGridView(View view) {
        gridView = (StickyGridHeadersGridView) view.findViewById(R.id.favourites_grid);
        favouritesAdapter = new FavouritesPeopleAdapter(getActivity(), ScreenHelper.getCellSize(getActivity()), false);
        gridView.setAdapter(favouritesAdapter);
        gridView.setOnHeaderClickListener(this);
    }

    private void initializePullToRefresh(View view) {
        pullToRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.pull_to_refresh_layout);
        pullToRefreshLayout.setOnRefreshListener(this);
        pullToRefreshLayout.setColorScheme(R.color.pull_to_refresh_colorset_1, R.color.pull_to_refresh_colorset_2, R.color.pull_to_refresh_colorset_3, R.color.pull_to_refresh_colorset_4);
    }

    private void populateGridView() {
        favouritesAdapter.clear();
        // Others' favourites come first, then my favourites, each cut to its first eight entries.
        // With 11 others and 3 mine, the adapter holds 8 + 3 = 11 people.
        favouritesAdapter.addAll(favourites.getOthersFavourites().subList(0, (favourites.getOthersFavourites().size() > 8) ? 8 : favourites.getOthersFavourites().size()));
        favouritesAdapter.addAll(favourites.getMyFavourites().subList(0, (favourites.getMyFavourites().size() > 8) ? 8 : favourites.getMyFavourites().size()));
        // Sections with more than eight people, which have hidden entries, are flagged for the
        // VerTodo label.
        favouritesAdapter.setShowVerTodoLabels(shouldShowVerTodoLabelPretenders(), shouldShowVerTodoLabelTronists());
        // Capped size of the first section, which tells the adapter where the second begins: 11
        // others gives 8, 5 gives 5 and 0 gives 0.
        favouritesAdapter.setFirstSectionsNumberOfItems((favourites.getOthersFavourites().size() <= 8) ? favourites.getOthersFavourites().size() : 8);
        favouritesAdapter.notifyDataSetChanged();
    }

    private void setInNormalMode() {
        cancelButton.setVisibility(View.GONE);
        if (isThereEditableData()){
            editButton.setVisibility(View.VISIBLE);
        }else {
            editButton.setVisibility(View.GONE);
        }
        setGridViewInNormalMode();
    }

    private void setInEditableMode() {
        cancelButton.setVisibility(View.VISIBLE);
        editButton.setVisibility(View.GONE);
        setGridViewInEditableMode();
    }

    private void setGridViewInNormalMode() {
        favouritesAdapter.setEditableMode(false);
        favouritesAdapter.notifyDataSetChanged();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Maps the flat grid position back into one of the two lists. Positions below the
                // capped first-section size belong to others' favourites; later positions belong
                // to my favourites, shifted by that size. With 5 others, position 7 opens index 2
                // of my favourites.
                int firstTabSize = 8;
                if(favourites.getOthersFavourites().size() < 8){
                    firstTabSize = favourites.getOthersFavourites().size();
                }
                Person person = favouritesAdapter.getItem(position);

                if (position < firstTabSize){
                    person.setPosition(position);
                    // The full list, copied, is passed rather than only the eight cells shown in
                    // the grid.
                    ActivityNavigationHelper.goToProfile(getActivity(), person , new ArrayList<Person>(favourites.getOthersFavourites()));
                }else{
                    person.setPosition(position - firstTabSize);
                    ActivityNavigationHelper.goToProfile(getActivity(), person, new ArrayList<Person>(favourites.getMyFavourites()));
                }
            }
        });
    }

    private void setGridViewInEditableMode() {
        favouritesAdapter.setEditableMode(true);
        favouritesAdapter.notifyDataSetChanged();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                int firstTabSize = 8;
                if(favourites.getOthersFavourites().size() < 8){
                    firstTabSize = favourites.getOthersFavourites().size();
                }
                // Uses the same split as normal mode: second-section cells, from my favourites,
                // get the thronist delete confirmation, and first-section cells get the pretender
                // one. With 3 others, position 3 is the first of my favourites.
                if (position > (firstTabSize - 1)){
                    DialogData dialogData = new DialogData();
                    dialogData.putData("dialog_data_person", favouritesAdapter.getItem(position));
                    getDialogManager().showDialog(R.id.dialog_thronist_delete_confirm, dialogData);
                }else{
                    DialogData dialogData = new DialogData();
                    dialogData.putData("dialog_data_person", favouritesAdapter.getItem(position));
                    getDialogManager().showDialog(R.id.dialog_pretender_delete_confirm, dialogData);
                }
            }
        });
    }

    /**
     * True when either list has people; decides whether the edit button is offered.
     */
    private boolean isThereEditableData(){
        return favourites.getMyFavourites().size() != 0 || favourites.getOthersFavourites().size() != 0;
    }

    /**
     * Drives the no-data message in onFavouritesRetrieved.
     */
    private boolean isThereData(){
        return (favourites.getMyFavourites().size() != 0 || favourites.getOthersFavourites().size() != 0);
    }

    private void setInNoDataMode(boolean noDataMode){
        // Looked up through getView on each call, so the fragment's view must exist.
        TextViewWithFont message =(TextViewWithFont) getView().findViewById(R.id.favourites_no_data_text_label);
        if (noDataMode){
            message.setVisibility(View.VISIBLE);
        }else{
            message.setVisibility(View.GONE);
        }
    }

    /**
     * More than eight means some of others' favourites are hidden by the grid's cap, so the header
     * can open the full list.
     */
    private boolean shouldShowVerTodoLabelPretenders(){
        return favourites.getOthersFavourites().size() > 8;
    }

    private boolean shouldShowVerTodoLabelTronists(){
        return favourites.getMyFavourites().size() > 8;
    }

    public Favourites getFavourites() {
        return favourites;
    }

    /**
     * Called by child list fragments after a delete, so they and this fragment share the latest
     * data; it does not refresh this grid.
     */
    public void setFavourites(Favourites favourites) {
        this.favourites = favourites;
    }

    private View.OnClickListener onEditButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setInEditableMode();
        }
    };

    private View.OnClickListener onCancelButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setInNormalMode();
        }
    };

    @Override
    public void onFavouritesRetrieved(Favourites favourites) {
        // The loading dialog and spinner are cleared even when the fragment is detached, but data
        // is applied only while an activity exists, because the steps below build SessionInfo from
        // getActivity and touch the views.
        getDialogManager().removeCurrentLoadingDialog();
        pullToRefreshLayout.setRefreshing(false);
        if (getActivity()!=null){
            this.favourites = favourites;
            // Viewing the list resets the stored favourites count to zero.
            updateFavouritesNotificationCount();
            populateGridView();
            setInNormalMode();
            // The no-data message shows only when both lists are empty.
            setInNoDataMode(!isThereData());
        }
    }

    @Override
    public void onRequestFailed(ErrorStatus status, List<String> global, Map<String, String> local) {
        pullToRefreshLayout.setRefreshing(false);
        getDialogManager().removeCurrentLoadingDialog();
        handleRequestErrors(status, global, local);
    }


    /**
     * Updates the favorites notification in the side menu
     */
    private void updateFavouritesNotificationCount() {
        pullToRefreshLayout.setRefreshing(false);
        // Reads the stored NotifyStatus, zeroes its favourites count and writes it back through a
        // second SessionInfo before calling updateNavigationBar.
        NotifyStatus notifyStatus = new SessionInfo(getActivity()).getNotifyStatus();
        notifyStatus.setFavoritesCount(0);
        new SessionInfo(getActivity()).setNotifyStatus(notifyStatus);
        updateNavigationBar();
    }

    @Override
    public void onHeaderClick(AdapterView<?> parent, View view, long id) {
        // The header id is the section index in the grid. When others' favourites are empty,
        // header 0 is treated as my favourites' section. A full list opens only when its section
        // has more than eight people.
        switch (((int) id))
        {
            case 0:
                if(favourites.getOthersFavourites().size() != 0){
                    if (shouldShowVerTodoLabelPretenders()){
                        showFavouritesChildFragment(favouritesPretendientesAll);
                    }
                }else{
                    if (shouldShowVerTodoLabelTronists()){
                        showFavouritesChildFragment(favouritesTronistasAll);
                    }
                }
                break;
            case 1:
                if (shouldShowVerTodoLabelTronists()){
                    showFavouritesChildFragment(favouritesTronistasAll);
                }
                break;
        }
    }

    public void showFavouritesChildFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fragment_transition_slide_left_enter,R.anim.fragment_transition_slide_right_exit);
        // Adds the child over the grid in frame_favourites_all and records the transaction on the
        // child back stack under the same tag.
        fragmentTransaction.add(R.id.frame_favourites_all,fragment, FAVOURITES_SUBVIEW_TAG);
        fragmentTransaction.addToBackStack(FAVOURITES_SUBVIEW_TAG);
        fragmentTransaction.commit();
        // Cancel is hidden while the child is shown; the child's own onStart makes the edit button
        // visible.
        cancelButton.setVisibility(View.GONE);
    }

    /**
     * Removes the given child and restores this screen's action bar: the title is reset, and the
     * edit button is shown only if some list has people.
     */
    public void hideFavouritesChildFragment(Fragment fragment){
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fragment_transition_slide_right_exit, R.anim.fragment_transition_slide_right_exit);
        fragmentTransaction.remove(fragment);
        fragmentTransaction.commit();
        editButton.setVisibility(View.VISIBLE);
        if (!isThereEditableData()){
            editButton.setVisibility(View.GONE);
        }
        actionBarTitle.setText(R.string.favourites_screen_title);
    }

    @Override
    public void onRefresh() {
        requestFavorites();
    }

    @Override
    public void onThronistDeleteConfirm(Person person) {
        // On success the loading dialog is closed by onFavouritesRetrieved; on failure it is
        // closed by removeCurrentDialog in thronistDeleteCallback.
        getDialogManager().showLoadingDialog(R.string.alert_loading_default_message);
        new SetThronistRequest(getActivity(), thronistDeleteCallback).start(person , false);
    }

    @Override
    public void onPretenderDeleteConfirm(Person person) {
        getDialogManager().showLoadingDialog(R.string.alert_loading_default_message);
        DeletePretenderRequest favouriteDeleteRequest = new DeletePretenderRequest(getActivity(), thronistDeleteCallback);
        favouriteDeleteRequest.start(person);
    }

    /**
     * Handles both delete requests. Success reloads the screen through onFavouritesRetrieved and
     * then re-enters edit mode while people remain, so several deletions can be made in a row.
     */
    SetThronistCallback thronistDeleteCallback = new SetThronistCallback() {
        @Override
        public void onRequestFailed(ErrorStatus status, List<String> global, Map<String, String> local) {
            getDialogManager().removeCurrentDialog();
            handleRequestErrors(status, global, local);
        }

        @Override
        public void onThronistSet(Favourites favourites) {
            onFavouritesRetrieved(favourites);
            if (isThereEditableData()){
                setInEditableMode();
            }
        }
    };

}
