/*
 * Failure contract shared by request callbacks; the subinterfaces and subclasses add the success
 * methods.
 */
package uy.com.selriLor.android.MYHYV.classes.network.callbacks;

import java.util.List;
import java.util.Map;

public interface RequestResponseCallback {

    void onRequestFailed(ErrorStatus errorStatus, List<String> errorBag, Map<String, String> fieldsError);

}
