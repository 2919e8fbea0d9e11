/*
 * Holds the token given at construction; it has no setter.
 */
package uy.com.selriLor.android.MYHYV.classes.model.auth;

public class FacebookData {

    private String token;

    public FacebookData(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

}
