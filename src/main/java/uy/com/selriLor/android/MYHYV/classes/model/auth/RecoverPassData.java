/*
 * Holds the email address given at construction; it has no setter, only the one getter.
 */
package uy.com.selriLor.android.MYHYV.classes.model.auth;

public class RecoverPassData {

    private String email;

    public RecoverPassData(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

}
