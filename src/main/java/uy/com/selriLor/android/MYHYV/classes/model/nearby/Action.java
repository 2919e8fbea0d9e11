/*
 * Names the pending profile-completion steps of the nearby screen as string-coded constants. It
 * round-trips the chosen one through an Android Bundle under a single key, so saveStatus and
 * loadStatus must agree on that key.
 */
package uy.com.selriLor.android.MYHYV.classes.model.nearby;

import android.os.Bundle;

public enum Action {
    NONE("none"),
    SETPHOTO("SETPHOTO"),
    SETINTERESTS("SETINTERESTS"),
    SETEDITLIKES("SETEDITLIKES"),
    SETPHOTO_SETINTERESTS("SETPHOTO_SETINTERESTS");

    private String actionString;

    private Action (String actionString) {
        this.actionString = actionString;
    }

    @Override
    public String toString () {
        return this.actionString;
    }

    /**
     * Matches on toString, so the lookup is case sensitive: "none" maps to NONE, and any string
     * that matches no constant also falls back to NONE.
     */
    public static Action fromString (String actionCodeAsString) {
        Action type = NONE;

        for (Action value : Action.values()) {
            if (actionCodeAsString.equals(value.toString())) {
                type = value;
                break;
            }
        }

        return type;
    }
    public static void saveStatus (Bundle data, Action action) {
        data.putString("save_instance_state_action", action.toString());
    }

    public static Action loadStatus (Bundle data) {
        // An absent key yields NONE without passing a null string on to fromString.
        return data.getString("save_instance_state_action") != null ? Action.fromString(data.getString("save_instance_state_action")) : NONE;
    }
}
