/*
 * Turns a view's XML font attribute into a FontType. The Button, EditText and LoginButton
 * subclasses use it, and all of them read it from the EditTextWithFont styleable.
 */
package uy.com.selriLor.android.MYHYV.classes.visual;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.classes.utils.font.FontType;

public class FontAttrHelper {

    public static FontType getFontType(Context context, AttributeSet attrs){
        FontType fontType;

        if(attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.EditTextWithFont);

            // First attribute of the EditTextWithFont styleable holds the font type code
            int fontTypeCode = typedArray.getInt(0, 0);
            // Recycled as soon as the single value has been read, because a TypedArray must be
            // returned after use.
            typedArray.recycle();

            // Codes 0 to 4 follow FontType's declaration order. A missing attribute reads as 0,
            // which is MEDIUM, and any other code falls back to MEDIUM, as does a null attrs.
            switch (fontTypeCode) {
                case 0:
                    fontType = FontType.MEDIUM;
                    break;
                case 1:
                    fontType = FontType.LIGHT;
                    break;
                case 2:
                    fontType = FontType.BLACK;
                    break;
                case 3:
                    fontType = FontType.BOOK;
                    break;
                case 4:
                    fontType = FontType.BEBAS;
                    break;
                default:
                    fontType = FontType.MEDIUM;
                    break;
            }
        }else{
            fontType = FontType.MEDIUM;
        }

        return fontType;
    }

}
