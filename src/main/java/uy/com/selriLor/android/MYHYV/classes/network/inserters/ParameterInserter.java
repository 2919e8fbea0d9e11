/*
 * Base of every inserter shown: it holds the VariableGenerator that subclasses use to build
 * request variables. Subclasses either pass a prefixed generator or, through the no-argument
 * constructor, get one from VariableGenerator's no-argument constructor.
 */
package uy.com.selriLor.android.MYHYV.classes.network.inserters;

import com.zaldarex.utils.network.variables.VariableGenerator;

public class ParameterInserter {
    private VariableGenerator generator = null;

    public ParameterInserter(VariableGenerator p_variableGenerator) {
        generator = p_variableGenerator;
    }

    public ParameterInserter() {
        this(new VariableGenerator());
    }

    protected VariableGenerator getVariableGenerator() {
        return generator;
    }
}
