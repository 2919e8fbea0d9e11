/*
 * Logs out of Facebook by closing the active SDK session and clearing its token. When no session
 * is active, it reopens one from the cached token so that the cached token is cleared too.
 */
package uy.com.selriLor.android.MYHYV.classes.session;

import android.content.Context;

public class FacebookCleaner implements Cleanable{
    Context context;

    public FacebookCleaner(Context context){
        this.context = context;
    }

    @Override
    public void clean() {
        com.facebook.Session ses = com.facebook.Session.getActiveSession();

        if(ses != null){
            ses.closeAndClearTokenInformation();
        }
        else{
            ses = com.facebook.Session.openActiveSessionFromCache(this.context);
            if(ses != null) {
                ses.closeAndClearTokenInformation();
            }
        }
    }
}
