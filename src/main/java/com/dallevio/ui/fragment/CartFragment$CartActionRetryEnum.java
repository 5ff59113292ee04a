package com.dallevio.ui.fragment;

/**
 * Actions the network alert's retry button can replay on the cart. Each one repeats the request
 * with the values the fragment still holds.
 */
enum CartFragment$CartActionRetryEnum {
    DEFAULT {
        @Override
        final void execute(CartFragment fragment) {
            fragment.startCheckout();
        }
    },
    SHIPPING {
        @Override
        final void execute(CartFragment fragment) {
            // Re-sends the last shipping request kept in mCartRequest.
            fragment.executeShippingCalculate();
        }
    },
    CHANGE_SHIPPING {
        @Override
        final void execute(CartFragment fragment) {
            fragment.changeShipping();
        }
    },
    CHANGE_ADDRESS {
        @Override
        final void execute(CartFragment fragment) {
            fragment.changeAddress();
        }
    },
    CHANGE_CREDIT_CARD {
        @Override
        final void execute(CartFragment fragment) {
            fragment.changeCreditCard();
        }
    },
    CHANGE_INSTALLMENT {
        @Override
        final void execute(CartFragment fragment) {
            fragment.changeInstallment();
        }
    },
    CHANGE_QUANTITY {
        @Override
        final void execute(CartFragment fragment) {
            fragment.changeQuantity();
        }
    };

    abstract void execute(CartFragment fragment);
}
