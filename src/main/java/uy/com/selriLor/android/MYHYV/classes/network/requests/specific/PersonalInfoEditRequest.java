/*
 * Submits edited personal info. start copies the PersonalInfo into the list from
 * initializeParameters through PersonalInfoParameterInserter and posts it to the personalInfoEdit
 * connector. PersonalInfoEditHandler relays the result to the callback.
 */
package uy.com.selriLor.android.MYHYV.classes.network.requests.specific;

import android.content.Context;

import com.zaldarex.utils.network.variables.list.VariableList;

import uy.com.selriLor.android.MYHYV.classes.model.profile.PersonalInfo;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.PersonalInfoEditCallback;
import uy.com.selriLor.android.MYHYV.classes.network.inserters.PersonalInfoParameterInserter;
import uy.com.selriLor.android.MYHYV.classes.network.requests.GenericAsyncRequest;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific.PersonalInfoEditHandler;

public class PersonalInfoEditRequest extends GenericAsyncRequest {

    public PersonalInfoEditRequest(Context context,PersonalInfoEditCallback callback){
        super(context,new PersonalInfoEditHandler(callback));
    }


    /**
     * Only the base parameters and what the inserter takes from info are sent; the connector call
     * itself takes no arguments.
     */
    public void start(PersonalInfo info){
        VariableList list = initializeParameters();
        PersonalInfoParameterInserter infoInserter = new PersonalInfoParameterInserter();
        infoInserter.insert(list,info);
        start(getConnectors().personalInfoEdit(), list);
    }
}
