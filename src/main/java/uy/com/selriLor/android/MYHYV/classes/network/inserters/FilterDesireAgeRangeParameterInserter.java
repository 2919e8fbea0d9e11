/*
 * Adds a desired age range to a filter request under the filter generator. The start is always
 * sent as desired_age_start, and the end is sent as desired_age_end unless it is 80. For 25 to 40
 * both values go out; for 25 to 80 only "25" does.
 */
package uy.com.selriLor.android.MYHYV.classes.network.inserters;

import com.zaldarex.utils.network.variables.VariableGenerator;
import com.zaldarex.utils.network.variables.list.VariableList;

import uy.com.selriLor.android.MYHYV.classes.model.nearby.IntRange;

public class FilterDesireAgeRangeParameterInserter extends ParameterInserter {
    public FilterDesireAgeRangeParameterInserter() {
        super(new VariableGenerator("filter"));
    }

    public void insert(VariableList p_parameters, IntRange p_desireAgeRange) {
        // A null range adds neither bound.
        if (p_desireAgeRange != null) {
            p_parameters.add(getVariableGenerator().createWithArray("desired_age_start", p_desireAgeRange.getStart() + ""));

            // an end of 80 is left out of the request
            if (p_desireAgeRange.getEnd() != 80)
                p_parameters.add(getVariableGenerator().createWithArray("desired_age_end", p_desireAgeRange.getEnd() + ""));
        }
    }
}
