package uy.com.selriLor.android.MYHYV.classes.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class SoftKeyboardShower {
    /**
     * Hiding uses the view's window token, so the view must be attached to a window.
     */
    public static void toggleShowKeyBoard(Context context, View editText, boolean showKeyBoard) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (showKeyBoard) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        } else {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Flips the keyboard state: it shows if hidden and hides if shown, without regard to any view.
     */
    public static void toggleShowKeyBoard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Shows the soft keyboard if EditText is not filled.
     *
     * @param    activity
     * @param    showKeyBoard    If true, show the keyboard. If false, hide it
     * @param    editText    View item that retrieves the editText
     */
    public static void toggleShowKeyBoardIfEditTextNotFilled(Activity activity, EditText editText, boolean showKeyBoard) {
        // A filled field leaves the keyboard as it is, for hide requests too.
        if (editText.getText().length() == 0) {
            SoftKeyboardShower.toggleShowKeyBoard(activity, editText, showKeyBoard);
        }
    }
}
