/*
 * Sends the device location to the server without reporting back to anyone. start only begins a
 * location search, and the request is built when locationSearchEnded delivers a result.
 */
package uy.com.selriLor.android.MYHYV.classes.network.requests.specific;

import android.content.Context;
import android.location.Location;

import com.zaldarex.utils.network.variables.list.VariableList;

import uy.com.selriLor.android.MYHYV.classes.network.inserters.LocationParameterInserter;
import uy.com.selriLor.android.MYHYV.classes.network.requests.LocationRequest;

public class LocationUpdateSilentRequest extends LocationRequest {
    public LocationUpdateSilentRequest(Context context) {
        super(context,null,null);
    }

    public void start(){
        startSearchingLocation();
    }

    @Override
    public void locationSearchEnded(Location location) {
        // Stores the found location through the base class before sending, the same step the
        // nearby-people requests take.
        saveLastUsedLocation(location);
        VariableList list = initializeParameters();
        new LocationParameterInserter().insert(list,location);
        start(getConnectors().locationUpdate(), list);
    }
}
