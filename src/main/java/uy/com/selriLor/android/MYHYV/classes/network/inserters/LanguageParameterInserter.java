/*
 * Adds the given language code as a plain variable l through the generator from
 * ParameterInserter's no-argument constructor.
 */
package uy.com.selriLor.android.MYHYV.classes.network.inserters;

import com.zaldarex.utils.network.variables.list.VariableList;

public class LanguageParameterInserter extends ParameterInserter {
    public void insert(VariableList p_parameters, String p_langCode) {
        p_parameters.add(getVariableGenerator().create("l", p_langCode));
    }
}
