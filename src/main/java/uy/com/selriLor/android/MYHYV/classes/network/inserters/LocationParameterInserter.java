/*
 * Adds a location under the location generator: latitude as lat and longitude as lon, each in the
 * double's string form, so -34.9 gives "-34.9". A null Location adds neither value.
 */
package uy.com.selriLor.android.MYHYV.classes.network.inserters;

import android.location.Location;

import com.zaldarex.utils.network.variables.VariableGenerator;
import com.zaldarex.utils.network.variables.list.VariableList;

public class LocationParameterInserter extends ParameterInserter {
    public LocationParameterInserter() {
        super(new VariableGenerator("location"));
    }

    public void insert(VariableList p_parameters, Location p_location) {
        if (p_location != null) {
            p_parameters.add(getVariableGenerator().createWithArray("lat", p_location.getLatitude() + ""));
            p_parameters.add(getVariableGenerator().createWithArray("lon", p_location.getLongitude() + ""));
        }
    }
}
