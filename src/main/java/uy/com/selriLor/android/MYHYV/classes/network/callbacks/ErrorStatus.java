/*
 * Kinds of request failure, passed to onRequestFailed together with the error lists.
 */
package uy.com.selriLor.android.MYHYV.classes.network.callbacks;

public enum ErrorStatus {
    ERROR_RECEIVED, NOT_LOGGED, CANCELED, CONNECTION_ERROR
}
