/*
 * Adds Facebook login fields to a request: the access token, the registration id from GcmTools as
 * notify_id, and the fixed platform value "and". All three go through a local login generator
 * rather than the inherited one.
 */
package uy.com.selriLor.android.MYHYV.classes.network.inserters;

import com.zaldarex.utils.network.variables.VariableGenerator;
import com.zaldarex.utils.network.variables.list.VariableList;

import uy.com.selriLor.android.MYHYV.classes.model.auth.FacebookData;
import uy.com.selriLor.android.MYHYV.services.GcmTools;

public class FacebookDataParameterInserter extends ParameterInserter {
    public void insert(VariableList p_parameters, FacebookData p_facebookData, GcmTools p_gcmTools) {
        // A null FacebookData adds none of the three values. p_gcmTools is read only when
        // FacebookData is present, so it must be non-null in that case.
        if (p_facebookData != null) {
            VariableGenerator loginVariable = new VariableGenerator("login");
            p_parameters.add(loginVariable.createWithArray("access_token", p_facebookData.getToken()));

            p_parameters.add(loginVariable.createWithArray("notify_id", p_gcmTools.getRegistrationId()));
            p_parameters.add(loginVariable.createWithArray("platform", "and"));
        }
    }
}
