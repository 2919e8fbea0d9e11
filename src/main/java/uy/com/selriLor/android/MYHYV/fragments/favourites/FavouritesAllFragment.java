/*
 * Shows one favourites list in full, in a sticky-header grid whose data is held by a parent
 * FavouritesFragment. In normal mode a tap opens the person's profile; in edit mode a tap asks to
 * delete that person. Subclasses supply the list through getFavourites and a layout id for the
 * adapter through getLayoutId. They must call setSpecificIds with the delete dialog id before this
 * class's onCreateView runs. The action bar's edit and cancel buttons switch modes. A confirmed
 * delete starts a request whose callback stores the new Favourites on the parent, refills the grid
 * and, if people remain, returns to edit mode.
 */
package uy.com.selriLor.android.MYHYV.fragments.favourites;

import android.os.Bundle;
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
import uy.com.selriLor.android.MYHYV.classes.adapters.favourites.FavouritesAllAdapter;
import uy.com.selriLor.android.MYHYV.classes.dialog.FavouriteDeleteDialogBuilder;
import uy.com.selriLor.android.MYHYV.classes.dialog.callbacks.FavouriteDeleteDialogCallback;
import uy.com.selriLor.android.MYHYV.classes.model.favourites.Favourites;
import uy.com.selriLor.android.MYHYV.classes.model.nearby.Person;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.ErrorStatus;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.FavouritesCallback;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.SetThronistCallback;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.DeletePretenderRequest;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.FavouritesRequest;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.SetThronistRequest;
import uy.com.selriLor.android.MYHYV.classes.utils.ActivityNavigationHelper;
import uy.com.selriLor.android.MYHYV.classes.utils.ScreenHelper;
import uy.com.selriLor.android.MYHYV.fragments.DialogManagerFragment;

public abstract  class FavouritesAllFragment extends DialogManagerFragment implements
        FavouritesCallback,FavouriteDeleteDialogCallback {

    /**
     * Id of the confirmation dialog shown for a tapped cell in edit mode; it is zero until
     * setSpecificIds sets it.
     */
    protected int dialogId;
    protected FavouritesAllAdapter favouritesAllAdapter;
    protected StickyGridHeadersGridView gridView;

    /**
     * Found in onStart in the action bar's custom view, and only assigned when that custom view
     * exists.
     */
    private View editButton;
    private View cancelButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.favourites_tronists_all, container, false);
        // Registers the delete dialog builder with this fragment as its callback, so confirmations
        // come back to onThronistDeleteConfirm or onPretenderDeleteConfirm below.
        getDialogManager().addDialogBuilder(new FavouriteDeleteDialogBuilder(this));
        // The adapter must exist before populateGridView fills it, and normal mode then installs
        // the click listener that opens profiles.
        initializeGridView(view);
        populateGridView();
        setGridViewInNormalMode();
        return view;
    }

    protected void setSpecificIds(int dialogId){
        this.dialogId = dialogId;
    }

    @Override
    public void onStart() {
        // The buttons are wired before the superclass onStart runs, and the edit button is made
        // visible again each time the fragment starts.
        initializeActionBarButtons();
        super.onStart();
    }

    private void initializeActionBarButtons() {
        ActionBar actionBar = getSherlockActivity().getSupportActionBar();
        if (actionBar !=null && actionBar.getCustomView() != null){
            View customView = actionBar.getCustomView();
            editButton = customView.findViewById(R.id.action_bar_edit_button);
            editButton.setVisibility(View.VISIBLE);
            cancelButton  = customView.findViewById(R.id.action_bar_cancel_button);
            setButtonListeners();
        }
    }

    private void setButtonListeners(){
        editButton.setOnClickListener(onEditButtonClickListener);
        cancelButton.setOnClickListener(onCancelButtonClickListener);
    }

    private void initializeGridView(View view) {
        gridView = (StickyGridHeadersGridView) view.findViewById(R.id.favourites_tronists_all_grid);
        // Cell size comes from the screen; the false flag and the subclass's getLayoutId are
        // passed unchanged to the adapter.
        favouritesAllAdapter = new FavouritesAllAdapter(getActivity(), ScreenHelper.getCellSize(getActivity()), false,getLayoutId());
        gridView.setAdapter(favouritesAllAdapter);
    }

    protected void populateGridView() {
        // Replaces the adapter's contents with the subclass's current list, so calling it again
        // after the parent's Favourites change shows the new data.
        favouritesAllAdapter.clear();
        favouritesAllAdapter.addAll(getFavourites());
        favouritesAllAdapter.notifyDataSetChanged();
    }

    private void setInNormalMode() {
        cancelButton.setVisibility(View.GONE);
        // The edit button is shown only for a non-empty list, so an empty list can never enter
        // edit mode.
        if (isThereData()){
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

    protected  void setGridViewInNormalMode() {
        favouritesAllAdapter.setEditableMode(false);
        favouritesAllAdapter.notifyDataSetChanged();
        // Each mode replaces the grid's single item click listener, so taps are handled by
        // whichever mode was set last.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Person person = favouritesAllAdapter.getItem(position);
                // The tapped index is stored on the person and a copy of the whole list is passed
                // with it. Tapping the third cell, for example, stores position 2.
                person.setPosition(position);
                ActivityNavigationHelper.goToProfile(getActivity(), person, new ArrayList<Person>(getFavourites()));
            }
        });
    }

    protected  void setGridViewInEditableMode() {
        favouritesAllAdapter.setEditableMode(true);
        favouritesAllAdapter.notifyDataSetChanged();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                DialogData dialogData = new DialogData();
                // The person goes to the dialog under the dialog_data_person key, and dialogId
                // picks which confirmation the manager shows.
                dialogData.putData("dialog_data_person", favouritesAllAdapter.getItem(position));
                getDialogManager().showDialog(dialogId, dialogData);
            }
        });
    }

    /**
     * Reloads the favourites; the result comes back in onFavouritesRetrieved or onRequestFailed.
     */
    public void requestFavorites(){
        FavouritesRequest favouritesRequest = new FavouritesRequest(getActivity(), this);
        favouritesRequest.start();
    }

    private boolean isThereData(){
        return getFavourites().size() != 0;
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
    public void onRequestFailed(ErrorStatus status, List<String> global, Map<String, String> local) {
        getDialogManager().removeCurrentLoadingDialog();
        handleRequestErrors(status, global, local);
    }

    @Override
    public void onFavouritesRetrieved(Favourites favourites) {
        getDialogManager().removeCurrentLoadingDialog();
        // The new data is stored on the parent because subclasses read their list from it, so it
        // must be set before populateGridView. The parent must be a FavouritesFragment for this
        // cast to work.
        FavouritesFragment favouritesFragment = (FavouritesFragment)getParentFragment();
        favouritesFragment.setFavourites(favourites);
        populateGridView();
        setInNormalMode();
    }

    /**
     * Shared by both delete requests. On success it reuses onFavouritesRetrieved and then
     * re-enters edit mode only while people remain; an emptied list stays in the normal mode that
     * onFavouritesRetrieved set.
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
            if (isThereData()){
                setInEditableMode();
            }
        }
    };

    @Override
    public void onThronistDeleteConfirm(Person person) {
        // The request is built from getActivity, so nothing is sent while the fragment has no
        // activity.
        if (getActivity() != null) {
            getDialogManager().showLoadingDialog(R.string.alert_loading_default_message);
            // The person and a false flag go to SetThronistRequest, and the outcome returns
            // through thronistDeleteCallback.
            new SetThronistRequest(getActivity(), thronistDeleteCallback).start(person ,false);
        }
    }

    @Override
    public void onPretenderDeleteConfirm(Person person) {
        if (getActivity() != null) {
            getDialogManager().showLoadingDialog(R.string.alert_loading_default_message);
            // Pretender deletion uses a different request but reports through the same callback,
            // so both paths refresh the grid the same way.
            DeletePretenderRequest favouriteDeleteRequest = new DeletePretenderRequest(getActivity(), thronistDeleteCallback);
            favouriteDeleteRequest.start(person);
        }
    }

    /**
     * The list must not be null, because isThereData and populateGridView use it directly; the
     * shown subclass reads it from the parent's Favourites.
     */
    protected abstract List<Person> getFavourites();
    protected abstract int getLayoutId();
}
