/*
 * Gives request callbacks a shared failure path that reports errors to the screen that started the
 * request. The context is stored as a plain Object and resolved to an Activity only when
 * onRequestFailed runs, while subclasses implement their own success methods.
 */
package uy.com.selriLor.android.MYHYV.classes.network.callbacks;

import android.app.Activity;
import android.support.v4.app.Fragment;

import java.util.List;
import java.util.Map;

import uy.com.selriLor.android.MYHYV.activities.base.DialogActivity;

public abstract class BaseRequestResponseCallback implements RequestResponseCallback {

    private Object context;

    public BaseRequestResponseCallback(Object context) {
        this.context = context;
    }

    @Override
    public void onRequestFailed(ErrorStatus errorStatus, List<String> generalErrors, Map<String, String> fieldErrors) {

        //Es un activity o un fragment?
        Activity activity = null;

        if(context instanceof Activity) {
            activity = (Activity)context;
        }
        else if(context instanceof Fragment) {
            // A support Fragment that is not attached to an activity returns null here, and the
            // failure is then not reported.
            activity = ((Fragment)context).getActivity();
        }

        // A context of any other kind, or an activity that is not a DialogActivity, gets no dialog
        // handling at all.
        if(activity instanceof DialogActivity) {
            DialogActivity dialogActivity = (DialogActivity)activity;
            //remuevo el loading
            dialogActivity.getDialogManager().removeCurrentLoadingDialog();

            //le indico al activity que falló y le paso los datos
            dialogActivity.handleRequestErrors(errorStatus, generalErrors, fieldErrors);
        }
    }

}
