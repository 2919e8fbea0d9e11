/*
 * Reuses LookingForParameterInserter's per-gender entries, placing them under the filter
 * generator.
 */
package uy.com.selriLor.android.MYHYV.classes.network.inserters;

import com.zaldarex.utils.network.variables.VariableGenerator;

public class FilterLookingForParameterInserter extends LookingForParameterInserter {
    public FilterLookingForParameterInserter() {
        super(new VariableGenerator("filter"));
    }
}
