/*
 * Adds a city filter to a request under the filter generator. The int id is written as a decimal
 * string, so 12 becomes "12", and nothing else is added.
 */
package uy.com.selriLor.android.MYHYV.classes.network.inserters;

import com.zaldarex.utils.network.variables.VariableGenerator;
import com.zaldarex.utils.network.variables.list.VariableList;

public class FilterCityParameterInserter extends ParameterInserter {
    public FilterCityParameterInserter() {
        super(new VariableGenerator("filter"));
    }

    public void insert(VariableList p_parameters, int city) {
        // -1 means no city was chosen
        if (city != -1)
            p_parameters.add(getVariableGenerator().createWithArray("city", Integer.toString(city)));
    }
}
