// Stand-in for the Facebook SDK (sign-in and analytics service): the token a login gives back.
package com.facebook;

public final class AccessToken {

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
