/*
 * An abstract class rather than an interface: it passes the context up, inherits the dialog-based
 * failure handling and leaves only onDeleteChatRetrieved to implement.
 */
package uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific;

import uy.com.selriLor.android.MYHYV.classes.network.callbacks.BaseRequestResponseCallback;

public abstract class DeleteChatCallback extends BaseRequestResponseCallback {
    public DeleteChatCallback(Object context) {
        super(context);
    }

    public abstract void onDeleteChatRetrieved();
}
