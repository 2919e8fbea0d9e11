/*
 * Turns the "visits" array of a JSON response into a Visits object with three lists, sorted by how
 * long ago each visit happened. PeopleMapper maps each entry to a Person. That person's date
 * string is parsed with the server exchange formatter into epoch milliseconds and compared with
 * the current clock. Visits from the last 24 hours go to today, those from the last seven days go
 * to this week, and all others go to this month, whatever their age. No state is kept between
 * calls, and each check reads the clock again.
 */
package uy.com.selriLor.android.MYHYV.classes.mappers.visits;

import com.zaldarex.utils.date.DateFormatterFactory;
import com.zaldarex.utils.json.JsonArrayExtractor;
import com.zaldarex.utils.json.mappers.ReturnMapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import uy.com.selriLor.android.MYHYV.classes.mappers.profile.PeopleMapper;
import uy.com.selriLor.android.MYHYV.classes.model.nearby.Person;
import uy.com.selriLor.android.MYHYV.classes.model.visits.Visits;

public class VisitsMapper implements ReturnMapper<Visits> {

    /**
     * Spans are in milliseconds: one day is 86,400,000 and one week is 604,800,000, both below the
     * int limit of 2,147,483,647.
     */
    private static final int ONE_DAY_SPAN = 24 * 60 * 60 * 1000;
    private static final int ONE_WEEK_SPAN = 7 * ONE_DAY_SPAN;

    @Override
    public Visits map(JSONObject data) {
        Visits visits = new Visits();
        JSONArray myVisitsJsonArray = new JsonArrayExtractor().parse(data, "visits");
        List<Person> myVisits = new PeopleMapper().map(myVisitsJsonArray);
        Iterator<Person> iterator = myVisits.iterator();
        ArrayList<Person> myVisitsToday = new ArrayList<>();
        ArrayList<Person> myVisitsThisWeek = new ArrayList<>();
        ArrayList<Person> myVisitsThisMonth = new ArrayList<>();
        while (iterator.hasNext()) {
            Person person = iterator.next();
            // A new formatter is built for each person, and the parsed calendar becomes
            // milliseconds so it can be compared directly with System.currentTimeMillis.
            long timestamp = new DateFormatterFactory().createServerExchangeFormatter().parse(person.getDate()).getTimeInMillis();
            // The today check must come first, because any visit within the last day also passes
            // the week check and would otherwise land in the week list.
            if (isVisitFromToday(timestamp)) {
                myVisitsToday.add(person);
            } else if (isVisitFromThisWeek(timestamp)) {
                myVisitsThisWeek.add(person);
            } else {
                myVisitsThisMonth.add(person);
            }
        }
        visits.setMyVisitsToday(myVisitsToday);
        visits.setMyVisitsThisWeek(myVisitsThisWeek);
        visits.setMyVisitsThisMonth(myVisitsThisMonth);
        return visits;
    }

    private boolean isVisitFromToday(long timestamp) {
        // This is a rolling 24-hour window, not a calendar day, so a visit from 23 hours ago
        // counts as today even if it was on the previous date; a visit exactly 24 hours old fails
        // the strict comparison.
        return timestamp > System.currentTimeMillis() - ONE_DAY_SPAN;
    }

    private boolean isVisitFromThisWeek(long timestamp) {
        // This is a rolling seven-day window measured from now; it only sees visits that already
        // failed the one-day test.
        return timestamp > System.currentTimeMillis() - ONE_WEEK_SPAN;
    }
}
