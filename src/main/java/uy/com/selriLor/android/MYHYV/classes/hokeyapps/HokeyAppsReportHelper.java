/*
 * Gates HockeyApp crash reporting and update checks behind one static flag, registering the given
 * Activity with the shared app key.
 */
package uy.com.selriLor.android.MYHYV.classes.hokeyapps;

import android.app.Activity;

import net.hockeyapp.android.CrashManager;
import net.hockeyapp.android.UpdateManager;

/**
 * Herramienta para detectar si la aplicacion cayó o tiene actualizaciones que dar.
 */

public class HokeyAppsReportHelper {
    private static final String APP_KEY = "YOUR_HOCKEYAPP_APP_ID";
    /**
     * Read only through isEnabled. While it is false, both checkFor methods return without
     * registering anything.
     */
    private static final boolean ENABLED = false;

    public static void checkForCrashes(Activity activity){
        if(isEnabled()){
            CrashManager.register(activity, APP_KEY);
        }
    }

    public static void checkForUpdates(Activity activity){
        if(isEnabled()){
            UpdateManager.register(activity, APP_KEY);
        }
    }

    private static boolean isEnabled(){
        return ENABLED;
    }
}
