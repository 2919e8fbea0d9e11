package uy.com.selriLor.android.MYHYV.classes.network.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parseador de estados de JSON proveniente del servidor
 *
 *
 */
@SuppressWarnings({"WeakerAccess"})
public class JsonStatusParser {



    /**
     * Indica si JSON tiene un estado OK
     * @param json JSON
     * @return True si posee estado OK, false sino
     */
    public boolean isOKResponseJSON(JSONObject json) {
        return checkStatus(json,"ok");
    }


    /**
     * Indica si JSON tiene un estado de error
     * @param json JSON
     * @return True si posee estado de error, false sino
     */
    public boolean isErrorResponseJSON(JSONObject json) {
        return checkStatus(json,"error");
    }

    /**
     * Indica si JSON tiene un estado de desconexión
     * @param json JSON
     * @return True si posee estado de desconectado, false sino
     */
    public boolean isNotloggedResponseJSON(JSONObject json) {
        return checkStatus(json,"notlogged");
    }

    // Returns false instead of throwing when json is null or has no status key. The comparison is
    // exact and case sensitive, so "OK" does not count as "ok".
    private boolean checkStatus(JSONObject json,String statusToCheck){
        boolean checked=false;

        try {

            if (json != null) {
                String status = json.getString("status");
                checked = status.equals(statusToCheck);
            }
        } catch (JSONException | NullPointerException ignore) {
        }

        return checked;
    }

}
