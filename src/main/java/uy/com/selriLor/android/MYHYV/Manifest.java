/*
 * Exposes the app's C2D_MESSAGE permission name as a constant.
 */
package uy.com.selriLor.android.MYHYV;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "uy.com.selriLor.android.MYHYV.permission.C2D_MESSAGE";
    }
}
