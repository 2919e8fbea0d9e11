/*
 * Extends the imported LoginButton so that it uses an application font chosen by the XML
 * attributes, defaulting to MEDIUM. Each constructor calls commonInit, which gets the type from
 * FontAttrHelper and the Typeface from FontCache.
 */
package uy.com.selriLor.android.MYHYV.classes.visual;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.widget.LoginButton;

import uy.com.selriLor.android.MYHYV.classes.utils.font.FontCache;

public class LoginButtonWithFont extends LoginButton {

    public LoginButtonWithFont(Context context) {
        super(context);

        commonInit(context, null);
    }

    public LoginButtonWithFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        commonInit(context, attrs);
    }

    public LoginButtonWithFont(Context context, AttributeSet attrs) {
        super(context, attrs);

        commonInit(context, attrs);
    }

    private void commonInit(Context context, AttributeSet attrs){
        // There is no isInEditMode check here, so the font is applied in every mode, the layout
        // preview included.
        setTypeface(FontCache.getApplicationDefinedFont(
                context, FontAttrHelper.getFontType(getContext(), attrs)));
    }
}
