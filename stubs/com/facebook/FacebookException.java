// Stand-in for the Facebook SDK (sign-in and analytics service): the error type of its callbacks.
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
