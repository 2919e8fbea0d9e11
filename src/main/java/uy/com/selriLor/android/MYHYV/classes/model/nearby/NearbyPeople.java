/*
 * Keeps nearby people split into two display lists by distance from the session's last known
 * location, one under 1000 metres and one for everything else. addAll strips the placeholder
 * entries, files each incoming person into its list, and pads both lists back to a multiple of
 * four with empty Person objects; the setters pad the same way. Because of that padding, the sizes
 * checked by noVisitsData and isEmpty include placeholders. getMyNearbyPeople returns a new list
 * holding the near list followed by the far list.
 */
package uy.com.selriLor.android.MYHYV.classes.model.nearby;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import uy.com.selriLor.android.MYHYV.classes.session.SessionInfo;

public class NearbyPeople {

    /**
     * Used to build a SessionInfo each time a distance is measured.
     */
    Context context;
    private List<Person> lessThanOneKmPeopleList;
    private List<Person> moreThanOneKmPeopleList;

    public NearbyPeople (Context context) {
        this.context = context;
        lessThanOneKmPeopleList = new ArrayList<>();
        moreThanOneKmPeopleList = new ArrayList<>();
    }

    public void clear (){
        this.lessThanOneKmPeopleList = new ArrayList<>();
        this.moreThanOneKmPeopleList = new ArrayList<>();
    }

    public List<Person> getLessThanOneKmPeopleList() {
        return lessThanOneKmPeopleList;
    }

    /**
     * The passed list itself receives the padding entries and is then kept, not copied.
     */
    public void setLessThanOneKmPeopleList (List<Person> lessThanOneKmPeopleList) {
        lessThanOneKmPeopleList = fillPeopleListForRowsOfFour(lessThanOneKmPeopleList);
        this.lessThanOneKmPeopleList = lessThanOneKmPeopleList;
    }

    public List<Person> getMoreThanOneKmPeopleList() {
        return moreThanOneKmPeopleList;
    }

    public void setMoreThanOneKmPeopleList (List<Person> moreThanOneKmPeopleList) {
        moreThanOneKmPeopleList = fillPeopleListForRowsOfFour(moreThanOneKmPeopleList);
        this.moreThanOneKmPeopleList = moreThanOneKmPeopleList;
    }

    public boolean noVisitsData ()  {
        return getMoreThanOneKmPeopleList().size() == 0 && getLessThanOneKmPeopleList().size() == 0;
    }

    public List<Person> getMyNearbyPeople () {
         List<Person> myNearbyPeople = new ArrayList<Person>();

        myNearbyPeople.addAll(lessThanOneKmPeopleList);
        myNearbyPeople.addAll(moreThanOneKmPeopleList);

        return myNearbyPeople;
    }

    public boolean isEmpty () {
        return this.lessThanOneKmPeopleList.isEmpty() && this.moreThanOneKmPeopleList.isEmpty();
    }

    public void clearAll () {
        this.lessThanOneKmPeopleList = new ArrayList<>();
        this.moreThanOneKmPeopleList = new ArrayList<>();
    }

    public void addAll (Collection<? extends Person> collection) {
        // Removes the padding left by the last fill so new people are not placed after empty
        // slots; both lists are padded again at the end.
        cleanEmptyPersonList(this.lessThanOneKmPeopleList);
        cleanEmptyPersonList(this.moreThanOneKmPeopleList);

        for (Person person : collection) {
            // People whose distance is unknown fail this test and go to the far list.
            if (isNearerThanOneKm(person)) {
                // A person already present is removed and appended again, which moves it to the
                // end of its list and stores the incoming instance.
                if (!this.lessThanOneKmPeopleList.contains(person)) {
                    this.lessThanOneKmPeopleList.add(person);
                } else {
                    this.lessThanOneKmPeopleList.remove(person);
                    this.lessThanOneKmPeopleList.add(person);
                }
            } else {
                if (!this.moreThanOneKmPeopleList.contains(person)) {
                    this.moreThanOneKmPeopleList.add(person);
                } else {
                    this.moreThanOneKmPeopleList.remove(person);
                    this.moreThanOneKmPeopleList.add(person);
                }
            }
        }

        this.lessThanOneKmPeopleList = fillPeopleListForRowsOfFour(this.lessThanOneKmPeopleList);
        this.moreThanOneKmPeopleList = fillPeopleListForRowsOfFour(this.moreThanOneKmPeopleList);
    }

    private void cleanEmptyPersonList (List<Person> personList) {
        // Relies on Person equality: every entry equal to a fresh Person, as added by the padding,
        // is removed.
        if (personList.contains(new Person())) {
            personList.removeAll(Collections.singleton(new Person()));
        }
    }

    private boolean isNearerThanOneKm (Person person) {
        float distance = calculateDistance(person);
        // -1 marks an unknown distance, so it is excluded explicitly before the 1000 metre test.
        return distance != -1 && distance < 1000;
    }

    private float calculateDistance (final Person person) {
        float distance = -1;
        // A latitude of exactly 0.0 is treated as no position, and so is a missing last location;
        // both leave the result at -1.
        if (person.getLatitude() != 0.0) {
            Location currentLocation;

            currentLocation = new SessionInfo(context).getLastLocation();

            float dis[] = new float[3];
            Log.d("DISTANCE_INDICATOR", "");

            if (currentLocation != null) {

                Location.distanceBetween(currentLocation.getLatitude(),
                        currentLocation.getLongitude(),
                        person.getLatitude(),
                        person.getLongitude(), dis);

                // distanceBetween puts the distance in metres in the first array slot; the other
                // slots hold bearings and are not used here.
                distance = dis[0];
            }
        }
        return distance;
    }

    /**
     * Pads with empty Person objects up to the next multiple of four: a size of 6 gives 6 % 4 = 2,
     * so 2 are added for 8; sizes 0, 4 or 8 add none. The list is changed in place and also
     * returned.
     */
    private List<Person> fillPeopleListForRowsOfFour (List<Person> peopleList) {
        int emptyListElementsToAdd = 0;
        int listSize = peopleList.size();

        if (listSize % 4 != 0) {
            emptyListElementsToAdd = 4 - (listSize % 4);
        }

        for (int i = 0; i < emptyListElementsToAdd; i++) {
            peopleList.add(new Person());
        }

        return peopleList;
    }
}
