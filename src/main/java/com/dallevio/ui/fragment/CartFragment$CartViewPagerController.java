package com.dallevio.ui.fragment;

/**
 * Bus event asking the cart's host to show another page of its pager. The e-mail, when not empty,
 * is handed to the sign-in page.
 */
public class CartFragment$CartViewPagerController {
    final CartFragment fragment;
    private final int position;
    private final String email;

    public CartFragment$CartViewPagerController(CartFragment fragment, int position, String email) {
        this.fragment = fragment;
        this.position = position;
        this.email = email;
    }

    public int getPosition() {
        return position;
    }

    public String getEmail() {
        return email;
    }
}
