/*
 * Base fragment that requires its host to be a RequestHandlerActivity and hands request error
 * reports (status, global errors, per-field errors) to it.
 */
package uy.com.selriLor.android.MYHYV.fragments;

import android.app.Activity;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.List;
import java.util.Map;

import uy.com.selriLor.android.MYHYV.activities.base.RequestHandlerActivity;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.ErrorStatus;

public class RequestHandlerFragment extends SherlockFragment{
    private RequestHandlerActivity handlerActivity;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            handlerActivity = (RequestHandlerActivity) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must be a subclass of RequestHandlerActivity");
        }
    }

    /**
     * handlerActivity is only set in onAttach, so calling this before attachment throws
     * NullPointerException.
     */
    public void handleRequestErrors(ErrorStatus status, List<String> globalErrors, Map<String, String> fieldErrors){
        handlerActivity.handleRequestErrors(status, globalErrors, fieldErrors);
    }
}
