package com.dallevio.model.request;

/**
 * Push opt-in of the device: "1" to receive, "0" to stop.
 */
public class PushNotificationRequest {

    private String optin;

    public PushNotificationRequest(String optin) {
        this.optin = optin;
    }
}
