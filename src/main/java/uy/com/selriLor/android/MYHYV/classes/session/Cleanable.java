package uy.com.selriLor.android.MYHYV.classes.session;

/**
 * This interface represents something that can be cleaned or reset to some default values.
 *
 */
public interface Cleanable {
    /**
     * Resets the implementor's stored state to its defaults.
     */
    void clean();
}
