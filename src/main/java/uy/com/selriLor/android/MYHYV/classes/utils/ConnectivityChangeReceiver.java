/*
 * Reacts to connectivity broadcasts. When a broadcast reports a connection, it clears the stored
 * GCM registration and starts a fresh GcmTools connection. A loss of connection, or a broadcast
 * without extras, is only logged.
 */
package uy.com.selriLor.android.MYHYV.classes.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;

import uy.com.selriLor.android.MYHYV.activities.Conversation;
import uy.com.selriLor.android.MYHYV.services.GcmTools;

public class ConnectivityChangeReceiver extends BroadcastReceiver {
    public String TAG = "D/CONNECTIVITY_CHANGE_RECIEVER";
    private Activity context;

    public ConnectivityChangeReceiver(Activity context) {
       this.context = context;
    }

    /**
     * The context used here is the parameter delivered with the broadcast, which shadows the
     * stored field. It must be a Conversation, or the cast throws ClassCastException.
     * EXTRA_NO_CONNECTIVITY defaults to false, so a broadcast that has extras but lacks this key
     * counts as connected.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            boolean noConnectivity = intent.getBooleanExtra(
                    ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
            if (noConnectivity) {
                Log.v(TAG, "no connected");
            } else {
                Log.v(TAG, "connected");
                GcmTools.clearRegistrationId(context);
                GcmTools gcmTools = new GcmTools((Conversation) context);
                gcmTools.connect();
            }
        } else {
            Log.v(TAG, "no extras");
        }
    }
}
