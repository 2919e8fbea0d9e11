/*
 * Formats a time given in seconds since the epoch as a clock time. It uses the user's 12- or
 * 24-hour setting and the device's default time zone.
 */
package uy.com.selriLor.android.MYHYV.classes.utils.formatters;

import android.content.Context;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class HourFormatter {

    public String formatUtcTime(Context context, int time){
        TimeZone timezone = Calendar.getInstance().getTimeZone();
        DateFormat formatter = android.text.format.DateFormat.getTimeFormat(context);
        formatter.setTimeZone(timezone);

        // Casting to long before multiplying avoids int overflow: 3,000,000 seconds times 1000
        // would exceed 2,147,483,647.
        return formatter.format(new Date(((long)time) * 1000));
    }

}
