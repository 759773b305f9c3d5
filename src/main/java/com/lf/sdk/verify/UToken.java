/*
 * Immutable result of the LF server check: suc tells whether the server accepted the login, and on
 * failure LFSDK fills in userID 0 and an empty token.
 */
package com.lf.sdk.verify;

/**
 * The LF server's answer to a channel login.
 */
public class UToken {

    private boolean suc;
    private int userID;
    private String token;

    public UToken(boolean suc, int userID, String token) {
        this.suc = suc;
        this.userID = userID;
        this.token = token;
    }

    public boolean isSuc() {
        return suc;
    }

    public int getUserID() {
        return userID;
    }

    public String getToken() {
        return token;
    }
}
