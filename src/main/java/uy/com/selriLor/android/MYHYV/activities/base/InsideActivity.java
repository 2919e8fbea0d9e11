package uy.com.selriLor.android.MYHYV.activities.base;

import android.content.Intent;
import android.os.Bundle;

import java.util.List;
import java.util.Map;

import uy.com.selriLor.android.MYHYV.activities.EntryPoint;
import uy.com.selriLor.android.MYHYV.classes.dialog.PhotoNotUploadedDialogBuilder;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.ErrorStatus;
import uy.com.selriLor.android.MYHYV.classes.session.Session;
import uy.com.selriLor.android.MYHYV.classes.session.SessionInfo;

/**
 * Base for screens that need a logged-in user; missing auth or a NOT_LOGGED response logs out and
 * returns to EntryPoint.
 */
public abstract class InsideActivity extends DatabaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added after super.onCreate because DialogActivity creates the manager there.
        getDialogManager().addDialogBuilder(new PhotoNotUploadedDialogBuilder());
    }

    @Override
    protected void onResume() {
        // Checked before super.onResume; after exitApp calls finish the rest of the resume still
        // runs.
        finishActivityIfNotAuthenticated();
        super.onResume();
    }

    /**
     * Sale de la aplicación si no hay un usuario autenticado en la sesión.
     */
    protected void finishActivityIfNotAuthenticated() {
        SessionInfo userdata = new SessionInfo(this);

        if (userdata.getUserAuth() == null) exitApp();

    }

    /**
     *
     * Override para controlar errores de solicitudes al servidor.
     *
     * <br>Si se detectan los errores NOT_LOGGED, se llama al método "exitApp()".
     *
     */
    @Override
    public void handleRequestErrors(ErrorStatus errorStatus, List<String> globalErrors, Map<String, String> objectErrors) {

    	// NOT_LOGGED logs out and still falls through to the base handler, which shows the
    	// connection toast for this status.
    	if (errorStatus.equals(ErrorStatus.NOT_LOGGED)) {
    		exitApp();	
    	}
    	super.handleRequestErrors(errorStatus, globalErrors, objectErrors);

    }

    /**
     * Borra los datos locales, cierra la sesión y vuelve a la pantalla de entrada.
     */
    public void exitApp() {
        // Local chat data is cleared before the session closes, so the next login starts with
        // empty repositories.
        clearDatabaseData();
        new Session(getApplicationContext()).close();

        Intent intent = new Intent(this, EntryPoint.class);
        // Only NEW_TASK is set; other activities in the back stack are not cleared here, only this
        // one finishes.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

        finish();
    }

    private void clearDatabaseData() {

        if(getMessagesRepository() != null){
            getMessagesRepository().clear();
        }
        if(getChatRepository() != null){
            getChatRepository().clear();
        }
    }
}
