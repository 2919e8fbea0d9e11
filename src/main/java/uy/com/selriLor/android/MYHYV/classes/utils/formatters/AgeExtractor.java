/*
 * Computes the whole years since a birthdate, given as a Date or a Calendar. It turns the elapsed
 * milliseconds into a UTC date and subtracts 1970 from its year, and returns -1 for a null
 * birthdate.
 */
package uy.com.selriLor.android.MYHYV.classes.utils.formatters;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class AgeExtractor {

    public int getAge(Date birthdate){
        int result;

        if(birthdate != null) {
            long ageInMillis = new Date().getTime() - birthdate.getTime();
            Date age = new Date(ageInMillis);

            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            cal.setTime(age);

            // The elapsed time is read as a UTC date after the 1970 epoch. For example, 25 years
            // and 2 months lands in 1995, giving 25.
            result = cal.get(Calendar.YEAR) - 1970;
        }else{
            // -1 marks a missing birthdate, and ProfileInfoFormatter leaves the age out when it is
            // negative.
            result = -1;
        }

        return result;
    }

    public int getAge(Calendar birthdate) {
        int result;

        if (birthdate != null) {

            Calendar cal = Calendar.getInstance();

            // The current instant held by cal is used as "now", then cal is reused to hold the
            // difference.
            long ageInMillis = cal.getTimeInMillis() - birthdate.getTimeInMillis();
            cal.setTimeInMillis(ageInMillis);
            // Fields are computed on the next get, so the year is read in UTC even though the zone
            // is set after the time.
            cal.setTimeZone(TimeZone.getTimeZone("UTC"));

            result = cal.get(Calendar.YEAR) - 1970;
        } else {
            result = -1;
        }

        return result;
    }

}
