package com.dallevio.model.request;

/**
 * Push opt-in of the device: "1" to receive, "0" to stop; with the push token when registering.
 */
public class PushNotificationRequest {

    private String optin;
    private String registrationId;

    public PushNotificationRequest(String optin) {
        this.optin = optin;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }
}
