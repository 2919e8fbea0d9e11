/*
 * Loads font files from the app's assets and keeps one Typeface per FontType for the life of the
 * process, so each font is read from disk at most once. The font-aware view classes pass in the
 * type that FontAttrHelper chose and share the returned Typeface objects.
 */
package uy.com.selriLor.android.MYHYV.classes.utils.font;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class FontCache {

    /**
     * Created on first use. A missing key means that font has not been loaded yet.
     */
    private static Map<FontType, Typeface> applicationDefinedFonts;

    public static Typeface getApplicationDefinedFont(Context context, FontType fontType){
        if(applicationDefinedFonts == null) applicationDefinedFonts = new HashMap<>();

        Typeface loadedFont = applicationDefinedFonts.get(fontType);

        if(loadedFont == null){
            loadedFont = Typeface.createFromAsset(context.getAssets(), getFontAssetPath(fontType));
            applicationDefinedFonts.put(fontType, loadedFont);
        }

        return loadedFont;
    }

    /**
     * Every FontType constant has its own case, and the default branch falls back to the MEDIUM
     * file.
     */
    private static String getFontAssetPath(FontType fontType){
        String fontName;
        switch (fontType){
            case MEDIUM: fontName = "fonts/AvenirLTStd-Medium.otf"; break;
            case BOOK: fontName = "fonts/AvenirLTStd-Book.otf"; break;
            case LIGHT: fontName = "fonts/AvenirLTStd-Light.otf"; break;
            case BLACK: fontName = "fonts/AvenirLTStd-Black.otf"; break;
            case BEBAS: fontName = "fonts/BebasNeue.otf"; break;
            default: fontName = "fonts/AvenirLTStd-Medium.otf";
        }

        return fontName;
    }

}
