/*
 * Adds paging data from an IntPortion under the portion generator, limit first and then offset,
 * each as a decimal string. A limit of 20 and an offset of 40 become "20" and "40". A null
 * IntPortion adds neither value.
 */
package uy.com.selriLor.android.MYHYV.classes.network.inserters;

import com.zaldarex.utils.network.variables.VariableGenerator;
import com.zaldarex.utils.network.variables.list.VariableList;

import uy.com.selriLor.android.MYHYV.classes.model.nearby.IntPortion;

public class IntPortionParameterInserter extends ParameterInserter {
    public IntPortionParameterInserter() {
        super(new VariableGenerator("portion"));
    }

    public void insert(VariableList p_parameters, IntPortion p_currentPortionData) {
        if (p_currentPortionData != null) {
            p_parameters.add(getVariableGenerator().createWithArray("limit", p_currentPortionData.getLimit() + ""));
            p_parameters.add(getVariableGenerator().createWithArray("offset", p_currentPortionData.getOffset() + ""));
        }
    }
}
