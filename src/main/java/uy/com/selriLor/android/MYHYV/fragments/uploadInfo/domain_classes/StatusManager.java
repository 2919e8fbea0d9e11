/*
 * Holds the upload-info flow's domain state, which is the current Action, the shared
 * UserAvailableData and the photo pickers, and saves and restores it when the activity is
 * recreated. The hosting UploadInfoActivity must be set through setUploadInfoActivity before
 * launchRequiredFragment is called, because that method asks the activity to attach the fragment
 * for the current action. On restore, the fragment is relaunched only if the saved action differs
 * from the current one.
 */
package uy.com.selriLor.android.MYHYV.fragments.uploadInfo.domain_classes;

import android.os.Bundle;

import uy.com.selriLor.android.MYHYV.activities.upload_info_activity.UploadInfoActivity;
import uy.com.selriLor.android.MYHYV.classes.model.nearby.Action;

/**
 * this class is responsible of managing the fragment that should appear
 * and the action that is received
 * this is domain part (not android part)
 */
public class StatusManager implements RestorableStatus
{
    private PhotoManager photoManager;
    private UploadInfoActivity uploadInfoActivity;
    /**
     * Starts empty, so isCompleted is false until a profile is set or restored.
     */
    private UserAvailableData userAvailableData = new UserAvailableData() ;
    private Action action ;

    public StatusManager(PhotoManager photoManager)
    {
        this.photoManager = photoManager;
    }

    @Override
    public void restoreStatus(Bundle savedInstanceState)
    {
        //activity was destroyed,we should recreate fragments and reset status
        if (savedInstanceState != null)
        {
            photoManager.restoreStatus(savedInstanceState);
            // Data that already holds a profile is kept, and only empty data is refilled from the
            // bundle; this mirrors saveStatus, which writes the data only when it is complete.
            if (!userAvailableData.isCompleted())
            {
                userAvailableData.restoreStatus(savedInstanceState);
            }
            // When the saved action equals the current one, the existing fragment is kept; only a
            // different action replaces it and attaches a new fragment.
            if (!this.action.equals(Action.loadStatus(savedInstanceState)))
            {
                this.action = Action.loadStatus(savedInstanceState);
                launchRequiredFragment();
            }
        }
    }



    @Override
    public void saveStatus(Bundle bundle)
    {
        // Incomplete data is not written, so restoring from this bundle finds no profile and the
        // data stays incomplete.
        if(userAvailableData.isCompleted())
        {
            userAvailableData.saveStatus(bundle);
        }
        photoManager.saveStatus(bundle);
        Action.saveStatus(bundle, action);
    }

    public Action getAction()
    {
        return action;
    }

    public void setAction(Action action)
    {
        this.action = action;
    }
    public void launchRequiredFragment()
    {
        uploadInfoActivity.attachActionRequiredFragmentToLayout(action);
    }


    public boolean isThereNextStep()
    {
        boolean result = false;
        if(getAction()!=null)
        {
            // Only SETPHOTO_SETINTERESTS has a further step; SETPHOTO, SETINTERESTS, SETEDITLIKES
            // and a null action all give false.
            switch (getAction())
            {
                case SETPHOTO_SETINTERESTS:
                    result = true;
            }
        }
       return result ;
    }

    public void setUploadInfoActivity(UploadInfoActivity uploadInfoActivity)
    {
        this.uploadInfoActivity = uploadInfoActivity;
    }

    public void setUserAvailableData(UserAvailableData userAvailableData)
    {
        this.userAvailableData = userAvailableData;
    }

    public UserAvailableData getUserAvailableData()
    {
        return userAvailableData;
    }
}
