/*
 * Response type extending the base with a list of order details, returned as held and possibly
 * null.
 */
package com.dallevio.model.cpa;

import com.dallevio.model.BwsDetailedBase;

import java.util.List;

public class ListOrdersResponse extends BwsDetailedBase {
    private List<OrderDetail> userOrders;

    public List<OrderDetail> getUserOrders() {
        return userOrders;
    }
}
