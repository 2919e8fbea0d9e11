/*
 * String formatting helpers for numbers. Each one builds its formatter with a fixed locale, so the
 * output does not depend on the device locale.
 */
package uy.com.selriLor.android.MYHYV.classes.utils;

import android.annotation.TargetApi;
import android.os.Build;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class NumberUtils {

    public static String getFormattedNumberWithPointOnThousands(int number){
        // German grouping uses a dot, so 1234567 becomes "1.234.567".
        NumberFormat formatter = NumberFormat.getInstance(Locale.GERMANY);
        return formatter.format(number);
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static String getDecimalNumberPublishEditText(double number){
        // Groups with commas and keeps at most two decimals. With FLOOR rounding, 1234.567 becomes
        // "1,234.56". Before Gingerbread, DecimalFormat's default HALF_EVEN rounding applies
        // instead.
        DecimalFormat df = new DecimalFormat("#,###.##",new DecimalFormatSymbols(Locale.US));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            df.setRoundingMode(RoundingMode.FLOOR);
        }

        return df.format(number);
    }

    public static String getIntegerNumber(int number){
        // An int has no fraction, so only the grouping shows: 1234 gives "1,234".
        DecimalFormat df = new DecimalFormat("#,##0.##",new DecimalFormatSymbols(Locale.US));
        return df.format((double) number);
    }

    public static String[] integerArrayCreator (int arrayMaxIndex){
        // Example: 3 gives {"0","1","2"}. 0 gives an empty array, and a negative value throws
        // NegativeArraySizeException.
        String[] arrayOfIntegers = new String [arrayMaxIndex];
        int index = 0;
        while (index < arrayMaxIndex){
            arrayOfIntegers[index] = String.valueOf(index);
            index ++;
        }
        return arrayOfIntegers;
    }
}
