/*
 * Adds the email address of a password-recovery request under a "forgot_password" generator; null
 * data adds nothing.
 */
package uy.com.selriLor.android.MYHYV.classes.network.inserters;

import com.zaldarex.utils.network.variables.VariableGenerator;
import com.zaldarex.utils.network.variables.list.VariableList;

import uy.com.selriLor.android.MYHYV.classes.model.auth.RecoverPassData;

public class RecoverPasswordParameterInserter extends ParameterInserter {

	public void insert(VariableList parameters, RecoverPassData recoverPassData) {
		if(recoverPassData != null){
			// A new generator is built on each call instead of using the inherited one, so this
			// inserter ignores whatever generator the superclass holds.
			VariableGenerator recoverPasswordVariable = new VariableGenerator("forgot_password");
			
			parameters.add(recoverPasswordVariable.createWithArray("email_address", recoverPassData.getEmail()));
		}
	}
}
