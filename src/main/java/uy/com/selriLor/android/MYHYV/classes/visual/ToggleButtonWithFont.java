/*
 * ToggleButton that takes its font from layout attributes through the font cache, with all three
 * constructors funneling into one setup method.
 */
package uy.com.selriLor.android.MYHYV.classes.visual;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import uy.com.selriLor.android.MYHYV.classes.utils.font.FontCache;

public class ToggleButtonWithFont extends ToggleButton {

    public ToggleButtonWithFont(Context context) {
        super(context);
        commonInit(context, null);
    }

    public ToggleButtonWithFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        commonInit(context, attrs);
    }

    public ToggleButtonWithFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        commonInit(context, attrs);
    }

    private void commonInit(Context context, AttributeSet attrs) {
        // With no edit-mode check, the font lookup also runs in the layout editor preview; the
        // one-argument constructor passes null attributes.
        this.setTypeface(FontCache.getApplicationDefinedFont(context, FontAttrHelper.getFontType(getContext(), attrs)));
    }
}
