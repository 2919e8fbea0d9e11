/*
 * Adds one entry per requested Gender under the generator passed to the constructor. Each is a
 * looking_for two-dimensional entry with an empty key, holding the gender's toString. Two genders
 * give two entries; an empty set gives none, and null adds nothing.
 */
package uy.com.selriLor.android.MYHYV.classes.network.inserters;

import com.zaldarex.utils.network.variables.VariableGenerator;
import com.zaldarex.utils.network.variables.list.VariableList;

import java.util.EnumSet;

import uy.com.selriLor.android.MYHYV.classes.model.common.Gender;

public class LookingForParameterInserter extends ParameterInserter {
    public LookingForParameterInserter(VariableGenerator p_variableGenerator) {
        super(p_variableGenerator);
    }

    public void insert(VariableList p_parameters, EnumSet<Gender> p_lookingFor) {
        if (p_lookingFor != null) {
            for (Gender lookingForGender : p_lookingFor)
                p_parameters.add(getVariableGenerator().createWithTwoDimensionsArray("looking_for", "", lookingForGender.toString()));
        }
    }
}
