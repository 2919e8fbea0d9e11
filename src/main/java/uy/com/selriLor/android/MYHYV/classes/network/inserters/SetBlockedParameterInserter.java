/*
 * Adds the target user's id as "id_target" under a "block" generator. The generator is built on
 * each call rather than taken from the superclass.
 */
package uy.com.selriLor.android.MYHYV.classes.network.inserters;

import com.zaldarex.utils.network.variables.VariableGenerator;
import com.zaldarex.utils.network.variables.list.VariableList;

public class SetBlockedParameterInserter extends ParameterInserter{

	public void insert(VariableList parameters, String idTarget) {
		VariableGenerator variableGenerator = new VariableGenerator("block");
		parameters.add(variableGenerator.createWithArray("id_target",idTarget));
	}

}
