/*
 * TextView that applies the font chosen by its layout attributes through the font cache, from
 * whichever constructor builds it.
 */
package uy.com.selriLor.android.MYHYV.classes.visual;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import uy.com.selriLor.android.MYHYV.classes.utils.font.FontCache;

public class TextViewWithFont extends TextView {
    public TextViewWithFont(Context context) {
        super(context);
        commonInit(context, null);
    }

    public TextViewWithFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        commonInit(context, attrs);
    }

    public TextViewWithFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        commonInit(context, attrs);
    }

    private void commonInit(Context context, AttributeSet attrs) {
        // The font is skipped in the layout editor preview, where isInEditMode is true, so there
        // the view keeps the default typeface.
        if (!this.isInEditMode()) {
            this.setTypeface(FontCache.getApplicationDefinedFont(context, FontAttrHelper.getFontType(getContext(), attrs)));
        }
    }
}
