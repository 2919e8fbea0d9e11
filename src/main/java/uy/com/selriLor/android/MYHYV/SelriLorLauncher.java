/*
 * Runs the welcome screen for users without a stored auth: it shows a photo total, offers login
 * and register, and starts GCM setup. The total is shown first from the value AppInfo has stored.
 * When no auth exists, a request refreshes it, and its callback stores and displays the new value.
 * Login stays disabled until GCM registration finishes, which arrives as a local broadcast that is
 * listened for only between onResume and onPause. Once an auth is stored, resuming closes the
 * screen.
 */
package uy.com.selriLor.android.MYHYV;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import uy.com.selriLor.android.MYHYV.activities.Login;
import uy.com.selriLor.android.MYHYV.activities.Register;
import uy.com.selriLor.android.MYHYV.activities.base.DialogActivity;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.ErrorStatus;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.TotalPhotosCallback;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.TotalPhotosRequest;
import uy.com.selriLor.android.MYHYV.classes.session.AppInfo;
import uy.com.selriLor.android.MYHYV.classes.session.SessionInfo;
import uy.com.selriLor.android.MYHYV.services.GcmTools;

public class SelriLorLauncher extends DialogActivity implements TotalPhotosCallback {

    /**
     * Enables both buttons on the registration-finished broadcast; only login was disabled by
     * initializeButtons, so in effect this unlocks login.
     */
    private BroadcastReceiver onGcmRegisterFinishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ((Button)findViewById(R.id.welcome_login_button)).setEnabled(true);
            ((Button)findViewById(R.id.welcome_register_button)).setEnabled(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.welcome);

        // The result arrives in onTotalPhotosRetrieved, which writes the same TextView that
        // initializeTotalPhotos fills from the stored value.
        requestTotalPhotos();

        initializeButtons();
        initializeTotalPhotos();

        setLanguage();

        new GcmTools(this).connect();
    }

    public void requestTotalPhotos() {
        SessionInfo userdata = new SessionInfo(this);
        // Only a visitor without auth triggers the network request; a logged-in user gets just the
        // stored count.
        if (userdata.getUserAuth() == null)
            new TotalPhotosRequest(this, this).start();
    }

    public void setLanguage() {
        // Forces Spanish both as the JVM default locale and on the app resources' configuration,
        // whatever the device language is.
        Locale locale = new Locale("es");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getApplicationContext().getResources().updateConfiguration(config, null);
    }

    @Override
    protected void onResume() {
        // Paired with the unregister in onPause, so the receiver is active only while the screen
        // is in front.
        registerBroadcastReceiver();
        setLanguage();

        SessionInfo userdata = new SessionInfo(this);
        // Any stored auth closes this screen on resume, so the welcome screen is not kept for a
        // logged-in user.
        if(userdata.getUserAuth() != null)
            finish();

        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        unregisterBroadcastReceiver();
    }

    private void initializeButtons() {
        Button loginButton = (Button) findViewById(R.id.welcome_login_button);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoginButton(v);
            }
        });
        Button registerButton = (Button) findViewById(R.id.welcome_register_button);
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRegisterButton(v);
            }
        });

        // Only login depends on GCM registration; the register button stays enabled.
        if (!new GcmTools(this).isGCMRegistered()) {
            loginButton.setEnabled(false);
        }
    }

    private void initializeTotalPhotos() {
        String totalPhotos = new AppInfo(this).getTotalPhotos();
        setTotalPhotos(totalPhotos);
    }

    private void setTotalPhotos(String totalPhotos) {
        TextView totalPhotosTextView = (TextView) findViewById(R.id.welcome_total_photos);
        totalPhotosTextView.setText(totalPhotos);
    }

    private void onLoginButton(View v) {
        startActivity(new Intent(this, Login.class));
    }

    private void onRegisterButton(View v) {
        startActivity(new Intent(this, Register.class));
    }

    @Override
    protected String getActionBarTitle() {
        // Returns null for the title and, below, for the up-button intent that the base activity
        // asks for.
        return null;
    }

    @Override
    protected Intent getUpButtonIntent() {
        return null;
    }

    private void registerBroadcastReceiver(){
        IntentFilter intentFilter = new IntentFilter(GcmTools.ACTION_ON_GCM_REGISTER_FINISH);
        LocalBroadcastManager.getInstance(this).registerReceiver(onGcmRegisterFinishReceiver, intentFilter);
    }

    private void unregisterBroadcastReceiver(){
        LocalBroadcastManager.getInstance(this).unregisterReceiver(onGcmRegisterFinishReceiver);
    }

    @Override
    public void onTotalPhotosRetrieved(String totalPhotos) {
        // Stores the new count before showing it, so a later onCreate displays it through
        // initializeTotalPhotos even when no request runs.
        new AppInfo(this).setTotalPhotos(totalPhotos);
        setTotalPhotos(totalPhotos);
    }

    @Override
    public void onRequestFailed(ErrorStatus status, List<String> global, Map<String, String> local) { }
}
