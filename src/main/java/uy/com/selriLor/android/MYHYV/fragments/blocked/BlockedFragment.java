/*
 * Shows the user's blocked people in a sticky-header grid, reloads them from the server on every
 * start and on pull-to-refresh, and offers an edit mode where tapping a person asks to unblock
 * them. Each list that arrives goes through onBlockedRetrieved, which stores it, refills the
 * adapter, returns the action-bar buttons to normal mode and toggles the empty-state label. In
 * edit mode a tap opens the delete-confirm dialog. Its confirmation sends an unblock request, and
 * the returned list goes back through onBlockedRetrieved, then the screen re-enters edit mode if
 * anyone is left. The edit and cancel buttons belong to the activity's action-bar custom view, not
 * to this fragment's layout.
 */
package uy.com.selriLor.android.MYHYV.fragments.blocked;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.actionbarsherlock.app.ActionBar;
import com.loremsolutions.utils.dialog.dialog_builder.base.DialogData;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.List;
import java.util.Map;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.classes.adapters.BlockedPeopleAdapter;
import uy.com.selriLor.android.MYHYV.classes.dialog.UserDeleteDialogBuilder;
import uy.com.selriLor.android.MYHYV.classes.dialog.callbacks.UserDeleteDialogCallback;
import uy.com.selriLor.android.MYHYV.classes.dialog.help.HelpDialogManager;
import uy.com.selriLor.android.MYHYV.classes.model.nearby.Person;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.ErrorStatus;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.BlockedCallback;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.SetBlockedCallback;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.BlockedRequest;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.SetBlockedRequest;
import uy.com.selriLor.android.MYHYV.classes.utils.ActivityNavigationHelper;
import uy.com.selriLor.android.MYHYV.classes.utils.ScreenHelper;
import uy.com.selriLor.android.MYHYV.classes.visual.TextViewWithFont;
import uy.com.selriLor.android.MYHYV.fragments.DialogManagerFragment;

public class BlockedFragment extends DialogManagerFragment implements BlockedCallback, UserDeleteDialogCallback, SwipeRefreshLayout.OnRefreshListener
{
    private StickyGridHeadersGridView gridView;
    private BlockedPeopleAdapter blockedAdapter;
    /**
     * Set only in onBlockedRetrieved. It stays null until the first successful response, so
     * isThereData and setInNormalMode depend on that response having arrived.
     */
    private List<Person> myBlocked;

    private SwipeRefreshLayout pullToRefreshLayout;

    /**
     * Both buttons are looked up in onStart from the action bar's custom view. They stay null when
     * the action bar or its custom view is missing.
     */
    private View editButton;
    private View cancelButton;
    private View.OnClickListener onEditButtonClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            setInEditableMode();
        }
    };

    private View.OnClickListener onCancelButtonClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            setInNormalMode();
        }
    };

    public static BlockedFragment newInstance()
    {
        return new BlockedFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.blocked, container, false);
        // Done before onStart runs, because requestBlocked calls setRefreshing on this layout.
        initializePullToRefresh(view);
        // The builder gets this fragment as its UserDeleteDialogCallback, so a confirmed delete
        // arrives in onDeleteConfirm.
        getDialogManager().addDialogBuilder(new UserDeleteDialogBuilder(this));
        initializeGridView(view);
        return view;
    }

    @Override
    public void onStart()
    {
        // Buttons are wired before the request starts so that setInNormalMode can use them when
        // the response arrives.
        initializeActionBarButtons();
        requestBlocked();
        super.onStart();
    }

    private void initializeActionBarButtons()
    {
        ActionBar actionBar = getSherlockActivity().getSupportActionBar();
        if (actionBar != null && actionBar.getCustomView() != null)
        {
            View customView = actionBar.getCustomView();
            editButton = customView.findViewById(R.id.action_bar_edit_button);
            // Hidden until a response shows there is at least one blocked person.
            editButton.setVisibility(View.GONE);
            cancelButton = customView.findViewById(R.id.action_bar_cancel_button);
            setActionBarButtonListeners();
        }

    }

    private void setActionBarButtonListeners()
    {
        editButton.setOnClickListener(onEditButtonClickListener);
        cancelButton.setOnClickListener(onCancelButtonClickListener);
    }

    private void requestBlocked()
    {
        // The spinner is cleared again in onBlockedRetrieved or onRequestFailed.
        pullToRefreshLayout.setRefreshing(true);
        BlockedRequest blockedRequest = new BlockedRequest(getActivity(), this);
        blockedRequest.start();

    }

    private void initializeGridView(View view)
    {
        gridView = (StickyGridHeadersGridView) view.findViewById(R.id.blocked_grid);

        blockedAdapter = new BlockedPeopleAdapter(getActivity(), ScreenHelper.getCellSize(getActivity()), false);
        gridView.setAdapter(blockedAdapter);
    }

    private void populateGridView()
    {
        // Clearing before addAll replaces the contents instead of appending duplicates on each
        // refresh.
        blockedAdapter.clear();
        blockedAdapter.addAll(myBlocked);
        blockedAdapter.notifyDataSetChanged();
    }

    private void setInNormalMode()
    {
        cancelButton.setVisibility(View.GONE);
        // Editing is only offered when the list is non-empty, so an empty screen shows neither
        // button.
        if (isThereData())
            editButton.setVisibility(View.VISIBLE);
        else editButton.setVisibility(View.GONE);
        setGridViewInNormalMode();
    }

    private void setInEditableMode()
    {
        cancelButton.setVisibility(View.VISIBLE);
        editButton.setVisibility(View.GONE);
        setGridViewInEditableMode();
    }

    private void setGridViewInNormalMode()
    {
        blockedAdapter.setEditableMode(false);
        blockedAdapter.notifyDataSetChanged();
        // Each mode switch replaces the grid's single item listener. In normal mode a tap opens
        // the person's profile.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id)
            {
                ActivityNavigationHelper.goToProfile(getActivity(), blockedAdapter.getItem(position), null);
            }
        });
    }

    private void setGridViewInEditableMode()
    {
        blockedAdapter.setEditableMode(true);
        blockedAdapter.notifyDataSetChanged();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id)
            {
                DialogData dialogData = new DialogData();
                // The tapped person travels to the dialog builder under this key.
                dialogData.putData("dialog_data_person", blockedAdapter.getItem(position));
                getDialogManager().showDialog(R.id.dialog_blocked_delete_confirm, dialogData);
            }

        });
    }

    @Override
    public void onDeleteConfirm(Person deletedUser)
    {
        // The loading dialog is removed in blockDeleteCallback on both success and failure.
        getDialogManager().showLoadingDialog(R.string.block_loading_unblock);
        SetBlockedRequest request = new SetBlockedRequest(getActivity(), blockDeleteCallback);
        // The false flag pairs with the unblock loading message shown above.
        request.start(deletedUser, false);
    }

    private boolean isThereData()
    {
        // True when the list holds at least one person, e.g. size 1 gives true and size 0 gives
        // false.
        return !(myBlocked.size() == 0);
    }

    private void setInNoDataMode(boolean noDataMode)
    {
        // Needs the fragment's view to exist, which the getActivity check in onBlockedRetrieved is
        // meant to approximate.
        TextViewWithFont noDataText = (TextViewWithFont) getView().findViewById(R.id.blocked_no_data_text_label);
        noDataText.setVisibility(noDataMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBlockedRetrieved(List<Person> myBlocked)
    {
        HelpDialogManager helpDialogManager = new HelpDialogManager(getActivity());
        // Runs on every successful load; the manager decides whether the blocked-screen help is
        // actually shown.
        helpDialogManager.showHelpScreenDialogIfNeeded(HelpDialogManager.HELP_SCREEN_BLOCKED);

        pullToRefreshLayout.setRefreshing(false);
        // A response can arrive after the fragment is detached. In that case the spinner stops but
        // the list is dropped.
        if (getActivity() != null)
        {
            // Assigned before the calls below, because setInNormalMode and setInNoDataMode both
            // read it through isThereData.
            this.myBlocked = myBlocked;
            populateGridView();
            // Any reload leaves edit mode, with the edit button shown only if data remains.
            setInNormalMode();
            setInNoDataMode(!isThereData());
        }
    }

    /**
     * Handles the unblock request from onDeleteConfirm. It is kept separate from this fragment's
     * own onRequestFailed, which serves the list request.
     */
    SetBlockedCallback blockDeleteCallback = new SetBlockedCallback()
    {
        @Override
        public void onRequestFailed(ErrorStatus status, List<String> globalErrors, Map<String, String> fieldErrors)
        {
            getDialogManager().removeCurrentLoadingDialog();
            handleRequestErrors(status, globalErrors, fieldErrors);
        }

        @Override
        public void onBlockedSet(List<Person> myBlocked)
        {
            getDialogManager().removeCurrentLoadingDialog();
            // Reuses the normal load path, which drops back to normal mode. The check below then
            // restores edit mode so the user can keep unblocking. If the last person was removed,
            // the screen stays in normal mode with the edit button hidden.
            onBlockedRetrieved(myBlocked);
            if (BlockedFragment.this.isThereData())
                BlockedFragment.this.setInEditableMode();
        }
    };

    @Override
    public void onRequestFailed(ErrorStatus status, List<String> globalErrors, Map<String, String> fieldErrors)
    {
        // On failure the grid keeps whatever the previous load put there.
        pullToRefreshLayout.setRefreshing(false);
        handleRequestErrors(status, globalErrors, fieldErrors);
    }

    @Override
    public void onRefresh()
    {
        requestBlocked();
    }

    private void initializePullToRefresh(View view)
    {
        pullToRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.pull_to_refresh_layout);
        pullToRefreshLayout.setOnRefreshListener(this);

        // Four colour resources cycle in the refresh spinner.
        pullToRefreshLayout.setColorScheme(R.color.pull_to_refresh_colorset_1, R.color.pull_to_refresh_colorset_2,
                                           R.color.pull_to_refresh_colorset_3, R.color.pull_to_refresh_colorset_4);
    }

}
