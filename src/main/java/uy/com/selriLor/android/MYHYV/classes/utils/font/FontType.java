/*
 * Lists the font choices. Their order matches the codes 0 to 4 that FontAttrHelper maps.
 */
package uy.com.selriLor.android.MYHYV.classes.utils.font;

public enum FontType {
    MEDIUM,
    LIGHT,
    BLACK,
    BOOK,
    BEBAS
}
