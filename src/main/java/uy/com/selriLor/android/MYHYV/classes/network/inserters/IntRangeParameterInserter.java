/*
 * Adds a range under the range generator. The start is always sent, and the end is sent only when
 * it is not 80. So 18 to 80 sends start "18" alone, while 18 to 30 sends both. A null IntRange
 * adds nothing.
 */
package uy.com.selriLor.android.MYHYV.classes.network.inserters;

import com.zaldarex.utils.network.variables.VariableGenerator;
import com.zaldarex.utils.network.variables.list.VariableList;

import uy.com.selriLor.android.MYHYV.classes.model.nearby.IntRange;

public class IntRangeParameterInserter extends ParameterInserter {
    public IntRangeParameterInserter() {
        super(new VariableGenerator("range"));
    }

    public void insert(VariableList p_parameters, IntRange p_currentRangeData) {
        if (p_currentRangeData != null) {
            p_parameters.add(getVariableGenerator().createWithArray("start", p_currentRangeData.getStart() + ""));

            // an end of 80 is left out of the request
            if (p_currentRangeData.getEnd() != 80)
                p_parameters.add(getVariableGenerator().createWithArray("end", p_currentRangeData.getEnd() + ""));
        }
    }
}
