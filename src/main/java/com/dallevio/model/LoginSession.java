package com.dallevio.model;

import java.io.Serializable;

/**
 * The signed-in user and the session token; kept in the preferences as JSON.
 */
public class LoginSession implements Serializable {

    private Login profile;
    private String sessionToken;

    public Login getProfile() {
        return profile;
    }

    public void setProfile(Login profile) {
        this.profile = profile;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

}
