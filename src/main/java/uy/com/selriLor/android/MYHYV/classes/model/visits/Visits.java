/*
 * Groups Person lists of visits into today, this week and this month, and derives an emptiness
 * check and one combined list from them. All three lists must be set through the setters before
 * noVisitsData or getMyVisits is called.
 */
package uy.com.selriLor.android.MYHYV.classes.model.visits;

import java.util.ArrayList;
import java.util.List;

import uy.com.selriLor.android.MYHYV.classes.model.nearby.Person;

public class Visits {

    private List<Person> myVisitsToday;

    private List<Person> myVisitsThisWeek;

    private List<Person> myVisitsThisMonth;

    public List<Person> getMyVisitsToday() {
        return myVisitsToday;
    }

    public void setMyVisitsToday(List<Person> myVisitsToday) {
        this.myVisitsToday = myVisitsToday;
    }

    public List<Person> getMyVisitsThisWeek() {
        return myVisitsThisWeek;
    }

    public void setMyVisitsThisWeek(List<Person> myVisitsThisWeek) {
        this.myVisitsThisWeek = myVisitsThisWeek;
    }

    public List<Person> getMyVisitsThisMonth() {
        return myVisitsThisMonth;
    }

    public void setMyVisitsThisMonth(List<Person> myVisitsThisMonth) {
        this.myVisitsThisMonth = myVisitsThisMonth;
    }

    /**
     * True only when all three lists are empty; an unset list makes size() throw
     * NullPointerException.
     */
    public boolean noVisitsData() {
        return (getMyVisitsToday().size() == 0 &&
                getMyVisitsThisWeek().size() == 0 &&
                getMyVisitsThisMonth().size() == 0);
    }

    /**
     * Appends today, then week, then month into a new ArrayList, so a Person found in two lists
     * appears twice.
     */
    public List<Person> getMyVisits() {

        List<Person> myVisits = new ArrayList<>();

        myVisits.addAll(myVisitsToday);
        myVisits.addAll(myVisitsThisWeek);
        myVisits.addAll(myVisitsThisMonth);

        return myVisits;

    }
}
