/*
 * Fetches another person's profile. The person's id is built into the personProfileInfo connector
 * rather than added as a parameter, and PersonProfileInfoResponseHandler relays the reply to the
 * callback.
 */
package uy.com.selriLor.android.MYHYV.classes.network.requests.specific;

import android.content.Context;

import com.zaldarex.utils.network.variables.list.VariableList;

import uy.com.selriLor.android.MYHYV.classes.model.nearby.Person;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.PersonProfileInfoCallback;
import uy.com.selriLor.android.MYHYV.classes.network.requests.GenericAsyncRequest;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific.PersonProfileInfoResponseHandler;

public class PersonProfileInfoRequest extends GenericAsyncRequest {


    public PersonProfileInfoRequest(Context context,PersonProfileInfoCallback callback){
        super(context,new PersonProfileInfoResponseHandler(callback));
    }

    /**
     * person must be non-null, since getId is called on it directly and no other field of it is
     * sent.
     */
    public void start(Person person){
        VariableList list = initializeParameters();
        start(getConnectors().personProfileInfo(person.getId()),list);
    }
}
