/*
 * Password recovery screen: the user enters an email, and the request is sent while a loading
 * dialog shows. The result arrives through the RecoverPasswordCallback methods. Failure removes
 * the loading dialog and reports the errors, while success shows the confirmation dialog by id.
 * RecoverPassDialogBuilder is registered with the dialog manager in onCreate. Up leads back to
 * Login.
 */
package uy.com.selriLor.android.MYHYV.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import java.util.List;
import java.util.Map;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.activities.base.DialogActivity;
import uy.com.selriLor.android.MYHYV.classes.dialog.RecoverPassDialogBuilder;
import uy.com.selriLor.android.MYHYV.classes.model.auth.RecoverPassData;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.ErrorStatus;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.RecoverPasswordCallback;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.RecoverPasswordRequest;

public class RecoverPass extends DialogActivity implements RecoverPasswordCallback{


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so its views exist during the base class's
		// onCreate.
		setContentView(R.layout.recover_pass);
		super.onCreate(savedInstanceState);
		
		setButtonsBehavior();
		setFieldsBehaviour();
		
		// The builder is registered during onCreate, before any request can complete.
		getDialogManager().addDialogBuilder(new RecoverPassDialogBuilder());
	}
	
	private void setFieldsBehaviour() {
		View mainView = findViewById(R.id.recover_pass_main_layout);
		// Initial focus goes to the main layout rather than to the email field.
		mainView.requestFocus();
	}

	private void setButtonsBehavior() {
		Button submitButton = (Button) findViewById(R.id.pass_recover_submit_button);
		submitButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onSubmitButton(v);
			}
		});
	}
	
	private void onSubmitButton(View v) {
		hideKeyboard();
		
		getDialogManager().showAlternateLoadingDialog(R.string.pass_recover_loading_message);
		
		String email = ((EditText) findViewById(R.id.pass_recover_email_field)).getText().toString();
		
		RecoverPassData data = new RecoverPassData(email);
		
		// This activity serves as both arguments and receives the outcome through the callback
		// methods below.
		RecoverPasswordRequest request = new RecoverPasswordRequest(this, this);
		request.start(data);
	}
	
	protected void hideKeyboard() {
	    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
	}

	@Override
	protected String getActionBarTitle() {
		return getString(R.string.pass_recover_screen_title);
	}

	@Override
	protected Intent getUpButtonIntent() {
		return new Intent(this, Login.class);
	}

	@Override
	public void onRequestFailed(ErrorStatus status, List<String> globalErrors, Map<String, String> localErrors) {
		getDialogManager().removeCurrentLoadingDialog();
		handleRequestErrors(status, globalErrors, localErrors);
	}

	@Override
	public void onRecoverPasswordSuccess() {
		// Success shows the recovery confirmation dialog by its id.
		getDialogManager().showDialog(R.id.dialog_recover_pass_ok);
	}
}
