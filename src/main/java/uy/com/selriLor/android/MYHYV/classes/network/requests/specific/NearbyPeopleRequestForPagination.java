/*
 * Requests a page of nearby people, filtered by the caller's criteria and sent from a location.
 * start stores the portion and filters, then begins a location search. When locationSearchEnded
 * fires, the location is saved and the request is built. startUsingLastUsedLocation skips the
 * search and uses the saved location, or a 0.0/0.0 one when none is saved. Both paths end in
 * startNearbyRequest, which posts the location, the portion and every filter to the nearbyPeople
 * connector.
 */
package uy.com.selriLor.android.MYHYV.classes.network.requests.specific;

import android.content.Context;
import android.location.Location;

import com.zaldarex.utils.network.variables.list.VariableList;

import uy.com.selriLor.android.MYHYV.classes.model.nearby.IntPortion;
import uy.com.selriLor.android.MYHYV.classes.model.nearby.NearbyFilters;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.NearbyPeopleCallback;
import uy.com.selriLor.android.MYHYV.classes.network.inserters.FilterCityParameterInserter;
import uy.com.selriLor.android.MYHYV.classes.network.inserters.FilterDesireAgeRangeParameterInserter;
import uy.com.selriLor.android.MYHYV.classes.network.inserters.FilterDistanceParameterInserter;
import uy.com.selriLor.android.MYHYV.classes.network.inserters.FilterLookingForParameterInserter;
import uy.com.selriLor.android.MYHYV.classes.network.inserters.FilterOnlineParameterInserter;
import uy.com.selriLor.android.MYHYV.classes.network.inserters.FilterSoulmatesParameterInserter;
import uy.com.selriLor.android.MYHYV.classes.network.inserters.IntPortionParameterInserter;
import uy.com.selriLor.android.MYHYV.classes.network.inserters.IntRangeParameterInserter;
import uy.com.selriLor.android.MYHYV.classes.network.inserters.LocationParameterInserter;
import uy.com.selriLor.android.MYHYV.classes.network.requests.LocationRequest;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific.NearbyPeopleResponseHandler;

public class NearbyPeopleRequestForPagination extends LocationRequest {
    /**
     * Kept between start and the later locationSearchEnded call. A second start before the search
     * ends overwrites them, so the pending search then sends the newer values.
     */
    private IntPortion dataPortion;
    private NearbyFilters nearbyFilters;

    public NearbyPeopleRequestForPagination(Context context, NearbyPeopleCallback callback) {
        super(context, new NearbyPeopleResponseHandler(context, callback), callback);
    }

    public void start(IntPortion dataPortion, NearbyFilters nearbyFilters) {
        this.dataPortion = dataPortion;
        this.nearbyFilters = nearbyFilters;
        startSearchingLocation();
    }

    public void startUsingLastUsedLocation(IntPortion dataPortion, NearbyFilters nearbyFilters) {
        this.dataPortion = dataPortion;
        this.nearbyFilters = nearbyFilters;
        Location location = getLastUsedLocation();
        if (location != null) {
            startNearbyRequest(location);
        } else {
            // When nothing is saved, a Location with latitude and longitude of 0.0 (the result of
            // Double.longBitsToDouble(0)) is used, so the request still goes out.
            location = new Location("");
            location.setLatitude(Double.longBitsToDouble(0));
            location.setLongitude(Double.longBitsToDouble(0));
            startNearbyRequest(location);
        }
    }

    @Override
    public void locationSearchEnded(Location location) {
        saveLastUsedLocation(location);
        startNearbyRequest(location);
    }

    private void startNearbyRequest(Location location) {
        //Agrego los parametros de búsqueda(filtros y paginación)
        VariableList list = initializeParameters();
        new LocationParameterInserter().insert(list, location);
        new IntPortionParameterInserter().insert(list, dataPortion);
        new FilterLookingForParameterInserter().insert(list, nearbyFilters.getLookingForGender());
        new IntRangeParameterInserter().insert(list, nearbyFilters.getAgeRange());
        new FilterCityParameterInserter().insert(list, nearbyFilters.getCityId());
        new FilterDistanceParameterInserter().insert(list, nearbyFilters.getDistance());
        new FilterDesireAgeRangeParameterInserter().insert(list, nearbyFilters.getDesireAgeRange());
        new FilterOnlineParameterInserter().insert(list, nearbyFilters.isOnlinePeople());
        new FilterSoulmatesParameterInserter().insert(list, nearbyFilters.isSoulmates());
        start(getConnectors().nearbyPeople(), list);
    }
}
