/*
 * Receives a picked date as a display string, a server-format string and a Date.
 */
package uy.com.selriLor.android.MYHYV.fragments.date_picker;

import java.util.Date;

public interface DatePickerListenerCallback {
    public void setSelectedDateToDisplay(String formattedDate);
    public void onDatePicked(String serverDate);
    public void onDatePicked(Date rawDate);
}
