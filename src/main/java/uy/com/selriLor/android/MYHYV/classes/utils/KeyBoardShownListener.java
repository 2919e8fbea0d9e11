/*
 * Infers whether the soft keyboard is open by comparing the root view's height with the window's
 * visible frame on every global layout pass, then reports the result to a callback. Detection
 * starts in the constructor, so the activity's content view must already be set.
 */
package uy.com.selriLor.android.MYHYV.classes.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class KeyBoardShownListener {

    private Activity activity;
    private KeyBoardShownCallback keyBoardShownCallback;

    public KeyBoardShownListener(Activity activity, KeyBoardShownCallback keyBoardShownCallback){
        this.activity = activity;
        this.keyBoardShownCallback = keyBoardShownCallback;
        initKeyBoardShowDetection();
    }

    /**
     * Hooks the listener onto the first child of the content frame. This throws if no layout has
     * been set, because getChildAt(0) is then null. The listener field is already assigned here,
     * since field initializers run before the constructor body.
     */
    private void initKeyBoardShowDetection(){
        View activityRootView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(keyBoardShownListener);
    }

    /**
     * Divides by the screen density and rounds, so the result is in dip.
     */
    private int pixelsToDip(Context context, float pixelsValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.round(pixelsValue / metrics.density);
    }

    public ViewTreeObserver.OnGlobalLayoutListener keyBoardShownListener = new ViewTreeObserver.OnGlobalLayoutListener(){

        @Override
        public void onGlobalLayout(){
            View activityRootView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            Rect r = new Rect();
            //r will be populated with the coordinates of the area of the view that is still visible.
            activityRootView.getWindowVisibleDisplayFrame(r);

            // This is the height hidden by the keyboard or by system UI. Example: a root of 1920
            // px with a visible frame of 1100 px at density 3.0 gives 820 px, about 273 dip. That
            // is above 150, so the keyboard is reported as shown.
            int heightDiff = activityRootView.getRootView().getHeight() - (r.bottom - r.top);
            int dp = pixelsToDip(activity, heightDiff);

            if (dp > 150){ // if more than 150, it's probably a keyboard...
                // This fires on every layout pass, so the same state can be reported many times in
                // a row.
                keyBoardShownCallback.onKeyBoardShown();
            }else{
                keyBoardShownCallback.onKeyBoardHidden();
            }
        }

    };

    public interface KeyBoardShownCallback{
        void onKeyBoardShown();
        void onKeyBoardHidden();
    }
}
