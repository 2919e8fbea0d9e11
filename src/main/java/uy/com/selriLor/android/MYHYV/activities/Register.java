package uy.com.selriLor.android.MYHYV.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;

import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import uy.com.selriLor.android.MYHYV.SelriLorLauncher;
import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.activities.base.AuthActivity;
import uy.com.selriLor.android.MYHYV.classes.adapters.CityAutocompleteAdapter;
import uy.com.selriLor.android.MYHYV.classes.model.auth.RegisterData;
import uy.com.selriLor.android.MYHYV.classes.model.common.Gender;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.ErrorStatus;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.RegisterCallback;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.RegisterRequest;
import uy.com.selriLor.android.MYHYV.classes.utils.network_errors.ErrorUtils;
import uy.com.selriLor.android.MYHYV.fragments.date_picker.DatePickerFragment;
import uy.com.selriLor.android.MYHYV.fragments.date_picker.DatePickerListenerCallback;
import uy.com.selriLor.android.MYHYV.fragments.static_pages.LegalStaticPageFragment;

public class Register extends AuthActivity implements DatePickerListenerCallback, RegisterCallback {

    private ImageButton infoButton;

    private CityAutocompleteAdapter autocompleteAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set first because every setup call below looks its views up in it, and
		// findViewById finds nothing without it.
		setContentView(R.layout.register);
		super.onCreate(savedInstanceState);
		// The info button only exists when the action bar has a custom view. Otherwise infoButton
		// stays null and gets no listener.
		this.initializeActionBarButtons();
        this.setDatePickerBehavior();
        this.setRegisterButtonBehavior();
		this.setCityAutocompleteAdapter();
        this.setFieldsBehaviour();
	}


    /**
     *
     * Set the behaviour of the registration fields
     */
    private void setFieldsBehaviour() {
        // Moves the initial focus onto the container, so no input field starts focused.
        View mainView = findViewById(R.id.register_main_layout);
        mainView.requestFocus();
    }
	
	/**
	 * 
	 * Set the behavior of the register button
	 */
	private void setRegisterButtonBehavior() {
		Button submitButton = (Button) findViewById(R.id.register_submit_button);
		submitButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Register.this.onSubmitButton(v);
			}
		} );
	}	
		
	@Override
	public void initializeActionBarButtons() {
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null && actionBar.getCustomView() != null) {
			this.setTitle(getActionBarTitle());	

			View customView = actionBar.getCustomView();
			customView.findViewById(R.id.action_bar_cancel_button).setVisibility(View.GONE);
			customView.findViewById(R.id.action_bar_save_button).setVisibility(View.GONE);
			this.infoButton = (ImageButton) customView.findViewById(R.id.action_bar_info_button);
			this.infoButton.setVisibility(View.VISIBLE);
			this.setMenuButtonListener();
		}
	}

	/**
	 * Sets the info button listener
	 */
    private void setMenuButtonListener() {
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(LegalStaticPageFragment.newInstance(), "STATIC_INFO_TAG");
            }
        });
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.register_screen_title);
    }

    @Override
    protected Intent getUpButtonIntent() {
        // Return to main screen
        return new Intent(this, SelriLorLauncher.class);
    }
	
	/**
	 * 
	 * Sets the behavior of the submit button 
	 * @param v The view pressed 
	 */
	private void onSubmitButton(View v) {
		// The loading dialog stays up until onRequestFailed or onRegisterSuccess removes it.
		this.getDialogManager().showLoadingDialog(R.string.alert_loading_default_message);
		// Nothing is checked locally. Both confirmation fields go to the server, and any errors
		// come back through onRequestFailed.
		RegisterData registerData = this.getRegisterDataObject();

        RegisterRequest request = new RegisterRequest(this, this);
		request.start(registerData);
	}
	
	/**
	 * 
	 * Set the behaviour of the date picker
	 */
	private void setDatePickerBehavior() {
		// This field's text is the date shown to the user. Its tag holds the formatted value that
		// is sent (see onDatePicked).
		View dateView = findViewById(R.id.register_birthdate_field);
		dateView.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Register.this.showDatePickerDialog(v);
			}
		});
	}


	
	/**
	 * 
	 * Sets the behavior of the autocomplete field
	 */
	private void setCityAutocompleteAdapter() {
    	// Create the adapter and set it to the AutoCompleteTextView
    	autocompleteAdapter = new CityAutocompleteAdapter(this, android.R.layout.simple_dropdown_item_1line);
    	AutoCompleteTextView autocomplete = (AutoCompleteTextView) findViewById(R.id.register_city_field);
    	autocomplete.setAdapter(autocompleteAdapter);
    	autocomplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                // Stores the key of the picked city as the tag of the city field and shows the
                // city's name.
                String cityId = autocompleteAdapter.getItemKey(position);
                autocomplete.setTag(cityId);
                ((TextView)view).setText(autocompleteAdapter.getItem(position));
            }
    	});
    	// A changed city name drops the key of the city picked before it.
    	autocomplete.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				autocomplete.setTag(null);
			}
		});

	}
	
	/**
	 * 
	 * Show the datePicker dialog
	 * @param v
	 */
	private void showDatePickerDialog(View v) {
		// A new picker is created on every click. It reports back through setSelectedDateToDisplay
		// and onDatePicked.
		DatePickerFragment newFragment = new DatePickerFragment();
	    newFragment.setCallback(this);
	    newFragment.show(getSupportFragmentManager(), "datePicker");
	}

    /**
     *
     * Get the RegisterData object
     * @return The RegisterData object
     */
    private RegisterData getRegisterDataObject() {
        // Get all the fields
        String email = ((TextView)this.findViewById(R.id.register_email_field)).getText().toString();
        String emailCheck = ((TextView)this.findViewById(R.id.register_email_check_field)).getText().toString();
        String password = ((TextView)this.findViewById(R.id.register_password_field)).getText().toString();
        String passwordCheck = ((TextView)this.findViewById(R.id.register_password_check_field)).getText().toString();
        String name = ((TextView)this.findViewById(R.id.register_name_field)).getText().toString();
        // The tag is null until a date has been picked; the return below turns that into "".
        String birthdate = (String)this.findViewById(R.id.register_birthdate_field).getTag();
        String city = this.getCityIdFromAutocompleteField();
        Gender gender = this.getGenderField();
        EnumSet<Gender> lookingFor = this.getLookingForField();

        // A missing birthdate or city is sent as "". Gender may be null and lookingFor may be
        // empty.
        return new RegisterData(email, emailCheck, password, passwordCheck, name, birthdate == null ? "" : birthdate, city, gender, lookingFor);
    }

    /**
     *
     * Retrieves the city id from the city field
     */
    private String getCityIdFromAutocompleteField() {
        String city = (String) this.findViewById(R.id.register_city_field).getTag();

        // The city will be null if the user has not selected a value from the drop down list. If that's the case
        // read the edit text and check if the value matches any of the city's item in the adapter values.
        if (city == null) {
            String cityName = ((TextView)this.findViewById(R.id.register_city_field)).getText().toString();
            // This is null when the typed text matches no adapter entry, which ends up as ""
            // below.
            city = autocompleteAdapter.getKeyFor(cityName);
        }

        return city != null ? city : "";
    }
	
	/**
	 * 
	 * Get the array used on the look for field
	 * @return The array used on the look for field
	 */
	private EnumSet<Gender> getLookingForField() {
		// The set is empty when neither box is checked and holds both genders when both are
		// checked.
		EnumSet<Gender> result = EnumSet.noneOf(Gender.class);

        /* Get the values based on the user selection */
        boolean lookingForFemale = ((CompoundButton)findViewById(R.id.looking_for_female_button)).isChecked();
        if (lookingForFemale) {
            result.add(Gender.FEMALE);
        }

        boolean lookingForMale = ((CompoundButton)findViewById(R.id.looking_for_male_button)).isChecked();
        if (lookingForMale) {
            result.add(Gender.MALE);
        }

		return result;
	}
	
	/**
	 * 
	 * Retrieve the selected value for the gender
	 * @return The gender selected value
	 */
	private Gender getGenderField() {
		Gender gender = null;
        boolean isMale = ((CompoundButton) findViewById(R.id.gender_button_male)).isChecked();
        boolean isFemale = ((CompoundButton) findViewById(R.id.gender_button_female)).isChecked();

		// Male takes precedence if both buttons report checked. The result is null when neither is
		// checked.
		if (isMale) {
			gender = Gender.MALE;
		} else if (isFemale) {
			gender = Gender.FEMALE;
		}							
		return gender;
	}

	@Override
	public void setSelectedDateToDisplay(String date) {
		// Only the displayed text changes here; the value sent is the tag set in
		// onDatePicked(String).
		TextView dateTextField = (TextView) this.findViewById(R.id.register_birthdate_field);
		dateTextField.setText(date);
	}

    /**
     * Only the formatted string overload is used to fill the request.
     */
    @Override
    public void onDatePicked(Date date) {
        // Don't care about this callback here.
    }

    @Override
    public void onDatePicked(String formattedDate) {
        TextView textField = (TextView) this.findViewById(R.id.register_birthdate_field);
        textField.setTag(formattedDate);
    }

    @Override
    public void onRequestFailed(ErrorStatus errorStatus, List<String> globalErrors, Map<String, String> fieldsWithErrors) {
        // The loading dialog is dismissed before any error message is shown.
        this.getDialogManager().removeCurrentLoadingDialog();
        this.handleRequestErrors(errorStatus, globalErrors, fieldsWithErrors);
    }

    @Override
    public void onRegisterSuccess() {
        this.getDialogManager().removeCurrentLoadingDialog();
        // On success a dialog is shown and the user stays on this screen.
        this.getDialogManager().showDialog(R.id.dialog_register_ok);
    }

    @Override
    public void handleRequestErrors(ErrorStatus errorStatus, List<String> globalErrors, Map<String, String> fieldsWithErrors) {
        // Show the errors coming from the backend
        if (errorStatus.equals(ErrorStatus.ERROR_RECEIVED)) {
            ErrorUtils errorUtils = new ErrorUtils();
            String errorMessage = errorUtils.mergeErrors(globalErrors, fieldsWithErrors);
            this.showErrorMessage(this.getString(R.string.register_form_error_title), errorMessage);
        }
        // Hand connection error
        else if (errorStatus.equals(ErrorStatus.CONNECTION_ERROR)) {
            String errorMessage = this.getString(R.string.connection_error_message);
            Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
        }
        // Fallback option
        else {
            String errorMessage = this.getString(R.string.connection_error_message);
            Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

}
