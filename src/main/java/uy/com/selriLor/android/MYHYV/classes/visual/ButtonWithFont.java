/*
 * A Button whose typeface comes from the font attribute in its XML, or MEDIUM when it is built
 * without attributes. Every constructor ends in commonInit, which gets the type from
 * FontAttrHelper and the Typeface from FontCache.
 */
package uy.com.selriLor.android.MYHYV.classes.visual;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import uy.com.selriLor.android.MYHYV.classes.utils.font.FontCache;

public class ButtonWithFont extends Button {

    public ButtonWithFont(Context context) {
        super(context);

        commonInit(context, null);
    }

    public ButtonWithFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        commonInit(context, attrs);
    }

    public ButtonWithFont(Context context, AttributeSet attrs) {
        super(context, attrs);

        commonInit(context, attrs);
    }

    private void commonInit(Context context, AttributeSet attrs){
        // Skipped in the layout editor preview, so no font asset is loaded there.
        if(!isInEditMode()) {
            setTypeface(FontCache.getApplicationDefinedFont(
                    context, FontAttrHelper.getFontType(getContext(), attrs)));
        }
    }
}
