/*
 * Carries a problem report on an offer, filled through setters and posted as the body of
 * sendReport. There are no getters, and productId is a primitive long, so an id that is never set
 * stays 0.
 */
package com.dallevio.model.request;

import com.dallevio.model.Offer;
import com.dallevio.model.Seller;

/**
 * Reports a problem with an offer; type is one of the ReportIssueEnum types.
 */
public class IssueRequest {

    private String type;
    private String message;
    private String email;
    private long productId;
    private Offer offer;
    private Seller seller;

    public void setType(String type) {
        this.type = type;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setOffer(Offer offer) {
        this.offer = offer;
    }

    public void setSeller(Seller seller) {
        this.seller = seller;
    }

}
