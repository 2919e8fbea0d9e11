/*
 * Returns the language code of the default Locale, read again on every call.
 */
package uy.com.selriLor.android.MYHYV.classes.utils;

import java.util.Locale;

public class DefaultLanguage {

    public String getLanguage(){

        Locale currentLocale = Locale.getDefault();

        return currentLocale.getLanguage();
    }
}
