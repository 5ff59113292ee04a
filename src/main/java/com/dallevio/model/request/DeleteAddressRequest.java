package com.dallevio.model.request;

/**
 * Deletes the saved address with this id.
 */
public class DeleteAddressRequest {

    private String id;

    public DeleteAddressRequest(String id) {
        this.id = id;
    }
}
