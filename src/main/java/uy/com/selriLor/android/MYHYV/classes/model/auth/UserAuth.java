/*
 * Mutable holder of the session's username and token. The no-argument constructor leaves both null
 * until the setters fill them, and the other constructor sets both at once.
 */
package uy.com.selriLor.android.MYHYV.classes.model.auth;

/**
 * The session credentials sent with every request as u (username) and t (token).
 */
public class UserAuth {

    private String username;
    private String token;

    public UserAuth() {
    }

    public UserAuth(String username, String token) {
        this.username = username;
        this.token = token;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
