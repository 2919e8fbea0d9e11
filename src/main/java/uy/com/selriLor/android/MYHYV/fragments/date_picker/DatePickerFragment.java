/*
 * Shows a date picker dialog and reports the chosen date to a DatePickerListenerCallback. onAttach
 * builds a display formatter and a server-exchange formatter from the activity's resources.
 * onCreateDialog opens the picker on the initial date, or on today's month and day 18 years back.
 * onDateSet turns the choice into a display string, a server string and a Date, and hands all
 * three to the callback, which the caller sets with setCallback.
 */
package uy.com.selriLor.android.MYHYV.fragments.date_picker;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import com.zaldarex.utils.date.DateFormatter;
import com.zaldarex.utils.date.DateFormatterFactory;

import java.util.Calendar;
import java.util.Date;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private DatePickerListenerCallback callback;
    private DateFormatter displayDateFormatter;
    private DateFormatter serverDateFormatter;
    private Date initialDate;

    @Override
    public void onAttach(Activity activity) {
        // Formatters are built here, so onDateSet works only after the fragment has been attached.
        DateFormatterFactory dateFormatterFactory = new DateFormatterFactory(activity.getResources());
        displayDateFormatter = dateFormatterFactory.createLongDateWithNoHourFormatter();
        serverDateFormatter = dateFormatterFactory.createServerExchangeFormatter();
        super.onAttach(activity);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the initial date if set, otherwise default to 18 years before today
        final Calendar calendar = Calendar.getInstance();

        if(getInitialDate() != null){
            calendar.setTime(getInitialDate());
        }else {
            // Only the year changes. A lenient Calendar turns 29 February into 1 March when the
            // target year is not a leap year.
            calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 18);
        }

        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, as DatePickerDialog expects, and onDateSet passes the same
        // zero-based month to the formatters.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and return it
        return new DatePickerDialog(getActivity(), this, year, month, day);
    }

    public void setCallback(DatePickerListenerCallback callback){
        this.callback = callback;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {

        String displayDate = displayDateFormatter.format(year, month, day);
        String serverDate = serverDateFormatter.format(year, month, day);
        Date rawDate = new DateFormatter().toDate(year, month, day);

        // With no callback the choice is dropped. Otherwise the display string is sent first, then
        // the server string, then the Date.
        if(callback != null){
            callback.setSelectedDateToDisplay(displayDate);
            callback.onDatePicked(serverDate);
            callback.onDatePicked(rawDate);
        }
    }

    public Date getInitialDate() {
        return initialDate;
    }

    public void setInitialDate(Date initialDate) {
        // A null argument becomes the current time. initialDate stays null only when the setter is
        // never called.
        if(initialDate != null){
            this.initialDate = initialDate;
        }else {
            this.initialDate = new Date();
        }
    }
}
