package com.dallevio.model.request;

/**
 * Asks whether an account with this e-mail exists.
 */
public class EmailVerifyRequest {

    private String email;

    public EmailVerifyRequest(String email) {
        this.email = email;
    }
}
