/*
 * Adds the given version string to a request's parameter list as a plain variable named v, using
 * the generator from ParameterInserter's no-argument constructor.
 */
package uy.com.selriLor.android.MYHYV.classes.network.inserters;

import com.zaldarex.utils.network.variables.list.VariableList;

public class AppVersionParameterInserter extends ParameterInserter {
    public void insert(VariableList p_parameters, String p_version) {
        p_parameters.add(getVariableGenerator().create("v", p_version));
    }
}
