/*
 * Activity layer that owns a DialogManager with error and registration-success builders and shows
 * error dialogs with an optional title. It turns network request errors into either an error
 * dialog or a short connection-error toast. The manager is created before super.onCreate, so it
 * exists while the base onCreate and subclass onCreate bodies run. Its current dialog is removed
 * on destroy.
 */
package uy.com.selriLor.android.MYHYV.activities.base;

import android.os.Bundle;
import android.widget.Toast;

import com.loremsolutions.utils.dialog.DialogManager;
import com.loremsolutions.utils.dialog.dialog_builder.base.DialogData;

import java.util.List;
import java.util.Map;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.classes.dialog.ErrorDialogBuilder;
import uy.com.selriLor.android.MYHYV.classes.dialog.RegisterSuccessDialogBuilder;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.ErrorStatus;
import uy.com.selriLor.android.MYHYV.classes.utils.network_errors.ErrorUtils;

public abstract class DialogActivity extends ActionBarActivity implements RequestHandlerActivity {

    private DialogManager dialogManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created ahead of super.onCreate so subclasses calling getDialogManager after their own
        // super.onCreate find it set and can register further builders.
        dialogManager = new DialogManager(this);

        dialogManager.addDialogBuilder(new ErrorDialogBuilder());
        dialogManager.addDialogBuilder(new RegisterSuccessDialogBuilder());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Removes the dialog the manager is currently showing before the activity is torn down.
        dialogManager.removeCurrentDialog();
        super.onDestroy();
    }

    /**
     * Obtiene una instancia del Dialog Manager.
     *
     * @return Instancia del Dialog Manager.
     */
    public DialogManager getDialogManager() {
        return dialogManager;
    }

    /**
     * Muestra un mensaje de error.
     *
     * @param description Texto del mensaje.
     */
    public void showErrorMessage(String description) {
        dialogManager.showDialog(R.id.dialog_error_with_text_description, description);
    }

    /**
     * Muestra un mensaje de error.
     *
     * @param title       Texto del título del mensaje.
     * @param description Texto del mensaje.
     */
    public void showErrorMessage(String title, String description) {
        if (this != null) {
            DialogData dialogData = new DialogData();

            // The title reaches the dialog builder as a DialogData entry under this key, so the
            // builder must read the same key.
            dialogData.putData("dialog_ditle_data", title);
            dialogManager.showDialog(R.id.dialog_error_with_text_description, description, dialogData);
        }
    }

    @Override
    public void handleRequestErrors(ErrorStatus status, List<String> globalErrors, Map<String, String> objectErrors) {
        // Only ERROR_RECEIVED shows the server's messages, merged into one text; every other
        // status, including connection errors, shows the same short toast.
        if (status.equals(ErrorStatus.ERROR_RECEIVED)) {
            String errorDescription = new ErrorUtils().mergeErrors(globalErrors, objectErrors);
            showErrorMessage(errorDescription);
        } else if (status.equals(ErrorStatus.CONNECTION_ERROR)) {
            Toast.makeText(this, getString(R.string.connection_error_message), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getString(R.string.connection_error_message), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
