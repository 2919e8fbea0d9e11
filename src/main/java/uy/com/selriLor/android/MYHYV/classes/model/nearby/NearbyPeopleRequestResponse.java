/*
 * Mutable holder filled through setters, with both fields null until set. The list passed in is
 * kept as the same reference, so later changes to it show through getNearbyPeople.
 */
package uy.com.selriLor.android.MYHYV.classes.model.nearby;

import java.util.List;

/**
 * One page of nearby people and the name of the city they were searched near.
 */
public class NearbyPeopleRequestResponse {

    private List<Person> nearbyPeople;
    private String city;

    public List<Person> getNearbyPeople() {
        return nearbyPeople;
    }

    public void setNearbyPeople(List<Person> nearbyPeople) {
        this.nearbyPeople = nearbyPeople;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
