/*
 * Wraps a cvv and a new Cart given the cart id, on top of the BwsDetailedBase state.
 */
package com.dallevio.model.cpa;

import com.dallevio.model.BwsDetailedBase;

public class CheckoutRequest extends BwsDetailedBase {
    private Cart cart;
    private String cvv;
    public CheckoutRequest(String cartId, String cvv) {
        this.cvv = cvv;
        cart =  new Cart();
        cart.setId(cartId);
    }
}
