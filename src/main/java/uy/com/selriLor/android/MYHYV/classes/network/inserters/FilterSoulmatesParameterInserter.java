/*
 * Adds the soulmates filter under the filter generator as the Boolean's string, "true" or "false".
 * A null Boolean leaves the filter out, so the caller can express three states.
 */
package uy.com.selriLor.android.MYHYV.classes.network.inserters;

import com.zaldarex.utils.network.variables.VariableGenerator;
import com.zaldarex.utils.network.variables.list.VariableList;

public class FilterSoulmatesParameterInserter extends ParameterInserter {
    public FilterSoulmatesParameterInserter() {
        super(new VariableGenerator("filter"));
    }

    public void insert(VariableList p_parameters, Boolean p_soulmatesPeople) {
        if (p_soulmatesPeople != null)
            p_parameters.add(getVariableGenerator().createWithArray("soulmates", p_soulmatesPeople.toString()));
    }
}
