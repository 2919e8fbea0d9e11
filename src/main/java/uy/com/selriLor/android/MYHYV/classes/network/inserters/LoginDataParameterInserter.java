/*
 * Builds the parameters of an email login. insert adds email and password under the login
 * generator. insertAdditionalData adds the registration id from GcmTools as notify_id and the
 * fixed platform "and" under a separate device generator. The two calls are independent, so a
 * caller that wants both must invoke each.
 */
package uy.com.selriLor.android.MYHYV.classes.network.inserters;

import com.zaldarex.utils.network.variables.VariableGenerator;
import com.zaldarex.utils.network.variables.list.VariableList;

import uy.com.selriLor.android.MYHYV.classes.model.auth.LoginData;
import uy.com.selriLor.android.MYHYV.services.GcmTools;

public class LoginDataParameterInserter extends ParameterInserter {
    /**
     * Second generator, created with device in the constructor and used only by
     * insertAdditionalData.
     */
    private VariableGenerator deviceVariable;

    public LoginDataParameterInserter() {
        super(new VariableGenerator("login"));
        deviceVariable = new VariableGenerator("device");
    }

    public void insert(VariableList p_parameters, LoginData p_loginData) {
        // A null LoginData adds no credentials; insertAdditionalData is unaffected.
        if (p_loginData != null) {
            p_parameters.add(getVariableGenerator().createWithArray("email", p_loginData.getEmail()));
            p_parameters.add(getVariableGenerator().createWithArray("password", p_loginData.getPassword()));
        }
    }

    public void insertAdditionalData(VariableList p_parameters, GcmTools p_gcmTools) {
        p_parameters.add(deviceVariable.createWithArray("notify_id", p_gcmTools.getRegistrationId()));
        p_parameters.add(deviceVariable.createWithArray("platform", "and"));
    }
}
