/*
 * Login screen: it sends the typed email and password to the server and, on success, shows a green
 * crown for a moment before opening NearbyPeople. Submitting shows a loading dialog that the
 * callbacks remove, at once on failure and after the timer on success. A KeyBoardShownListener
 * reports keyboard changes so a SlideHelper can move the crown area in and out. An info button in
 * the action bar opens the legal page fragment, and Back closes that page before anything else.
 * Push messaging is connected on creation and handed to the login request.
 */
package uy.com.selriLor.android.MYHYV.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;

import java.util.List;
import java.util.Map;

import uy.com.selriLor.android.MYHYV.SelriLorLauncher;
import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.activities.base.AuthActivity;
import uy.com.selriLor.android.MYHYV.classes.model.auth.LoginData;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.ErrorStatus;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.LoginCallback;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.LoginRequest;
import uy.com.selriLor.android.MYHYV.classes.utils.KeyBoardShownListener;
import uy.com.selriLor.android.MYHYV.classes.utils.ScreenHelper;
import uy.com.selriLor.android.MYHYV.classes.utils.SlideHelper;
import uy.com.selriLor.android.MYHYV.fragments.static_pages.LegalStaticPageFragment;
import uy.com.selriLor.android.MYHYV.services.GcmTools;

public class Login extends AuthActivity implements LoginCallback, KeyBoardShownListener.KeyBoardShownCallback {
    private ImageButton infoButton;
    private LegalStaticPageFragment legalStaticPageFragment;
    private SlideHelper slideHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView runs before super.onCreate, so the layout's views already exist during
        // the base class's onCreate.
        setContentView(R.layout.login);
        super.onCreate(savedInstanceState);

        // A single instance is created and reused by the info button, so onBackPressed can check
        // whether it is visible.
        legalStaticPageFragment = LegalStaticPageFragment.newInstance();

        initializeActionBarButtons();
        setButtonsBehavior();
        initializeSlider();
        setFieldsBehaviour();
        // The listener is not stored; it reports to this activity's onKeyBoardShown and
        // onKeyBoardHidden.
        new KeyBoardShownListener(this, this);
        new GcmTools(this).connect();
    }

    private void setFieldsBehaviour() {
        View mainView = findViewById(R.id.login_email_field);
        mainView.requestFocus();
    }

    private void setButtonsBehavior() {
        Button loginButton = (Button) findViewById(R.id.login_submit_button);
        loginButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onSubmitButton(v);
            }
        });

        TextView forgotPasswordLink = (TextView) findViewById(R.id.login_forgot_password_link);
        forgotPasswordLink.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onForgotPasswordButton(v);
            }
        });
    }

    private void onSubmitButton(View v) {
        hideKeyboard();

        // The dialog stays up until onRequestFailed or the success timer removes it.
        getDialogManager().showAlternateLoadingDialog(R.string.login_loading_message);

        String email = ((EditText) findViewById(R.id.login_email_field)).getText().toString();
        String password = ((EditText) findViewById(R.id.login_password_field)).getText().toString();

        LoginData data = new LoginData(email, password);

        // This activity is passed for both arguments; it implements LoginCallback, whose methods
        // below receive the result.
        LoginRequest request = new LoginRequest(this, this);
        // A GcmTools instance goes to the request together with the credentials.
        request.start(data, new GcmTools(this));
    }

    private void onForgotPasswordButton(View v) {
        Intent intent = new Intent(this, RecoverPass.class);
        startActivity(intent);
    }

    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.login_screen_title);
    }

    @Override
    protected Intent getUpButtonIntent() {
        return new Intent(this, SelriLorLauncher.class);
    }

    @Override
    public void onRequestFailed(ErrorStatus status, List<String> globalErrors, Map<String, String> localErrors) {
        getDialogManager().removeCurrentLoadingDialog();
        // The loading dialog is removed before the errors are handed to the inherited
        // handleRequestErrors.
        handleRequestErrors(status, globalErrors, localErrors);
    }

    @Override
    public void onLoginSuccess() {
        ImageView crown = (ImageView) findViewById(R.id.login_image);
        crown.setImageResource(R.drawable.corona_verde);

        // The timer only adds a delay: onTick does nothing, so the green crown stays visible for
        // 1500 ms before the dialog is removed and enterApp runs.
        new CountDownTimer(1500, 500) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                getDialogManager().removeCurrentLoadingDialog();
                enterApp();
            }
        }.start();

    }

    public void enterApp() {
        Intent intent = new Intent(this, NearbyPeople.class);
        startActivity(intent);
        // Finishing removes Login from the task, so Back from NearbyPeople does not come back
        // here.
        finish();
    }

    @Override
    public void initializeActionBarButtons() {
        ActionBar actionBar = getSupportActionBar();
        // Nothing is set up without an action bar custom view, and infoButton then stays null.
        if (actionBar != null && actionBar.getCustomView() != null) {
            setTitle(getActionBarTitle());

            // Hide cancel and save buttons.
            View customView = actionBar.getCustomView();
            (customView.findViewById(R.id.action_bar_cancel_button)).setVisibility(View.GONE);
            (customView.findViewById(R.id.action_bar_save_button)).setVisibility(View.GONE);

            // Show info button.
            infoButton = (ImageButton) customView.findViewById(R.id.action_bar_info_button);
            infoButton.setVisibility(View.VISIBLE);

            setMenuButtonListener();
        }
    }

    private void setMenuButtonListener() {
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(legalStaticPageFragment, "STATIC_INFO_TAG");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // While the legal page is visible, the default Back handling runs. Otherwise Back always
        // opens the launcher and finishes Login.
        if (legalStaticPageFragment.isVisible()) {
            super.onBackPressed();
        } else {
            Intent intent = new Intent(this, SelriLorLauncher.class);
            startActivity(intent);
            finish();
        }
    }

    private void initializeSlider() {
        View layoutToSlide = findViewById(R.id.login_image_container);
        View contiguousView = findViewById(R.id.login_fields_container);
        // The crown offset is an integer resource in dp, converted to pixels for the slide
        // distance; the last two arguments are passed as 0.
        slideHelper = new SlideHelper(this, layoutToSlide, contiguousView, ScreenHelper.dipToPixels(this, getResources()
                .getInteger(R.integer.crown_offset)), 0, 0);
    }

    @Override
    public void onKeyBoardShown() {
        // The keyboard appearing slides the crown area in; onKeyBoardHidden reverses it.
        slideHelper.animateOptionsIn();
    }

    @Override
    public void onKeyBoardHidden() {
        slideHelper.animateOptionsOut();
    }
}
