/*
 * Serializable holder for one productIds string, set by the constructor and readable through its
 * public field.
 */
package com.dallevio.model.request;

import java.io.Serializable;

public class CurrentPriceRequest implements Serializable
{
    @SuppressWarnings("URF_UNREAD_FIELD")
    public String productIds;

    public CurrentPriceRequest(final String productIds)
    {
        this.productIds = productIds;
    }
}
