package uy.com.selriLor.android.MYHYV.classes.utils.formatters;

import com.zaldarex.utils.date.DateFormatter;
import com.zaldarex.utils.date.DateFormatterFactory;

import uy.com.selriLor.android.MYHYV.classes.model.profile.PersonalInfo;

public class ProfileInfoFormatter {

    /**
     * @param info The PersonalInfo object to take parameters from.
     * @return A string in the form "(name), (age)"
     */
    public String getDisplayName(PersonalInfo info){
        // Stays empty for a null info.
        String result = "";
        if(info != null) {
            result = info.getName();

            DateFormatter dateFormatter = new DateFormatterFactory().createServerExchangeFormatter();
            int age = new AgeExtractor().getAge(dateFormatter.parse(info.getBirthDate()));

            // A negative age, which getAge returns for a null date, leaves just the name with no
            // comma.
            if(age >= 0) result += ", " + age;
        }

        return result;
    }
}
