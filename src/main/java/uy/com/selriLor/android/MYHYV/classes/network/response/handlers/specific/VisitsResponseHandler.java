/*
 * Converts an OK reply into a Visits object via VisitsMapper and forwards it to a VisitsCallback.
 * It does so only if the today, this-week and this-month visit data are all present, and otherwise
 * reports the reply as invalid. A null callback skips parsing entirely.
 */
package uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific;

import org.json.JSONObject;

import uy.com.selriLor.android.MYHYV.classes.mappers.visits.VisitsMapper;
import uy.com.selriLor.android.MYHYV.classes.model.visits.Visits;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.VisitsCallback;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.GenericResponseHandler;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.JsonResponseHandler;

public class VisitsResponseHandler extends GenericResponseHandler implements JsonResponseHandler {

    private VisitsCallback callback;

    public VisitsResponseHandler(VisitsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onOkResponse(JSONObject response) {
        if (getCallback() != null) {
            VisitsMapper visitsMapper = new VisitsMapper();

            Visits visits = visitsMapper.map(response);

            // If any one of the three periods is null, the whole reply fails, so partial visit
            // data never reaches the callback.
            if (visits.getMyVisitsToday() == null || visits.getMyVisitsThisWeek() == null || visits.getMyVisitsThisMonth() == null) {
                onInvalidResponse();
            } else {
                getCallback().onVisitsRetrieved(visits);
            }
        }
    }

    @Override
    public VisitsCallback getCallback() {
        return callback;
    }
}
