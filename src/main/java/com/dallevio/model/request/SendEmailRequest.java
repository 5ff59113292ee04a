/*
 * Mutable request for emailing an offer, holding the recipient, offer, seller, category and
 * product ids plus the Offer itself, each filled by its own setter.
 */
package com.dallevio.model.request;

import com.dallevio.model.Offer;

public class SendEmailRequest {
    private String to;
    private long offerId;
    private long sellerId;
    private int categoryId;
    /**
     * Boxed so the product id can stay null, unlike the primitive ids, which default to 0.
     */
    private Long productId;
    private Offer offer;

    public void setTo(String to) {
        this.to = to;
    }

    public void setOfferId(long offerId) {
        this.offerId = offerId;
    }

    public void setSellerId(long sellerId) {
        this.sellerId = sellerId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public void setOffer(Offer offer) {
        this.offer = offer;
    }
}
