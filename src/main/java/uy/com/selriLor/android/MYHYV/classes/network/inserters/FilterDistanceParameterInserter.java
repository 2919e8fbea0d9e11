/*
 * Converts a distance given in kilometres to metres and adds it as max_distance under the filter
 * generator.
 */
package uy.com.selriLor.android.MYHYV.classes.network.inserters;

import com.zaldarex.utils.network.variables.VariableGenerator;
import com.zaldarex.utils.network.variables.list.VariableList;

public class FilterDistanceParameterInserter extends ParameterInserter {
    public FilterDistanceParameterInserter() {
        super(new VariableGenerator("filter"));
    }

    public void insert(VariableList p_parameters, String p_distanceInKilometers) {
        String distanceInMeters;

        // "0.5" is the only fractional value handled, and it maps straight to "500". Any other
        // value must parse as a whole number: "5" becomes 5 * 1000 = "5000", while "1.5" makes
        // Integer.parseInt throw NumberFormatException. A null argument throws at equals.
        if (p_distanceInKilometers.equals("0.5"))
            distanceInMeters = "500";
        else
            distanceInMeters = Integer.toString(Integer.parseInt(p_distanceInKilometers) * 1000);

        p_parameters.add(getVariableGenerator().createWithArray("max_distance", distanceInMeters));
    }
}
