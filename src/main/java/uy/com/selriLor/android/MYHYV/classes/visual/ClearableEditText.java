/*
 * Wraps an autocomplete text field whose right compound drawable doubles as a clear button. A text
 * watcher adds or removes the icon after each edit, and the touch handler empties the field when a
 * release lands on the icon's strip. Clearing fires the watcher again, which hides the icon.
 */
package uy.com.selriLor.android.MYHYV.classes.visual;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;

/**
 * Text fields with a clear control at their right end, shown while there is text; a tap on it
 * empties the field. Layouts name the nested views as ClearableEditText$Name.
 */
public class ClearableEditText {

    public static class ClearableAndAutocompleteEditText extends AutoCompleteTextView {

        private Drawable clearIcon;

        public ClearableAndAutocompleteEditText(Context context, AttributeSet attrs) {
            super(context, attrs);
            clearIcon = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
            // Bounds must be set by hand because setCompoundDrawables, unlike its intrinsic-bounds
            // variant, draws with whatever bounds the drawable already has. The width set here is
            // also reused by the hit test in onTouchEvent.
            clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
            addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    updateClearIcon();
                }
            });
            // Sets the starting state for any text the superclass constructor already applied.
            updateClearIcon();
        }

        private void updateClearIcon() {
            Drawable[] drawables = getCompoundDrawables();
            // Keeps the left, top and bottom drawables and swaps only the right slot (index 2).
            setCompoundDrawables(drawables[0], drawables[1], length() > 0 ? clearIcon : null, drawables[3]);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Example: width 400, right padding 10 and an icon 48 px wide; a release at x of 342
            // or more clears. The identity check against clearIcon means a hidden icon (empty
            // slot) never clears. Returning true keeps that release from the superclass.
            if (isEnabled() && event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == clearIcon
                    && event.getX() >= getWidth() - getPaddingRight() - clearIcon.getBounds().width()) {
                setText("");
                return true;
            }
            return super.onTouchEvent(event);
        }
    }
}
