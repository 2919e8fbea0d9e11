/*
 * Adds credentials to a request's parameter list: the username under u and the token under t. Both
 * go through the generator built by ParameterInserter's no-argument constructor.
 */
package uy.com.selriLor.android.MYHYV.classes.network.inserters;

import com.zaldarex.utils.network.variables.list.VariableList;

import uy.com.selriLor.android.MYHYV.classes.model.auth.UserAuth;

public class AuthParameterInserter extends ParameterInserter {
    public void insert(VariableList p_parameters, UserAuth p_authData) {
        // A null UserAuth adds nothing, so the request goes out with neither u nor t.
        if (p_authData != null) {
            p_parameters.add(getVariableGenerator().create("u", p_authData.getUsername()));
            p_parameters.add(getVariableGenerator().create("t", p_authData.getToken()));
        }
    }
}
