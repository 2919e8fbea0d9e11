/*
 * Reloads nearby people for a refresh. It builds exactly the same location, portion and filter
 * parameters as NearbyPeopleRequestForPagination and posts them to the same nearbyPeople
 * connector. Only the response handler and callback types differ. A fresh search runs through
 * start and locationSearchEnded, while startUsingLastUsedLocation sends at once with the saved
 * location or a 0.0/0.0 fallback. Either way, startNearbyRequest reads the stored portion and
 * filters.
 */
package uy.com.selriLor.android.MYHYV.classes.network.requests.specific;

import android.content.Context;
import android.location.Location;

import com.zaldarex.utils.network.variables.list.VariableList;

import uy.com.selriLor.android.MYHYV.classes.model.nearby.IntPortion;
import uy.com.selriLor.android.MYHYV.classes.model.nearby.NearbyFilters;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.NearbyPeopleCallbackForRefresh;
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
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific.NearbyPeopleResponseHandlerForRefresh;

public class NearbyPeopleRequestForRefresh extends LocationRequest {
    /**
     * Set by both start methods and read later by startNearbyRequest, which may run only after the
     * asynchronous location search ends. A newer start call replaces them first.
     */
    private IntPortion dataPortion;
    private NearbyFilters nearbyFilters;

    public NearbyPeopleRequestForRefresh(Context context, NearbyPeopleCallbackForRefresh callback) {
        super(context, new NearbyPeopleResponseHandlerForRefresh(context, callback), callback);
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
            // No saved location, so latitude and longitude are both 0.0 (from
            // Double.longBitsToDouble(0)) and the refresh is still sent.
            location = new Location("");
            location.setLatitude(Double.longBitsToDouble(0));
            location.setLongitude(Double.longBitsToDouble(0));
            startNearbyRequest(location);
        }
    }

    @Override
    public void locationSearchEnded(Location location) {
        // Saving first means a later startUsingLastUsedLocation can send with this position
        // without searching again.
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
