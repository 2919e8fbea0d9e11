/*
 * Immutable after construction: both fields are set once and read only through the getters.
 */
package uy.com.selriLor.android.MYHYV.classes.model.auth;

/**
 * Holds the email and password entered on the login form.
 */
public class LoginData {

    private String email;
    private String password;

    public LoginData(String email, String password) {
        this.email = email;
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

}
