package com.dallevio.model.request;

/**
 * Holds only the email given at construction. It has no setter.
 */
public class PasswordRecoveryRequest {

    private String email;

    public PasswordRecoveryRequest(String email) {
        this.email = email;
    }
}
