/*
 * Records which offer action ran last so that it can be replayed. OfferActivity stores one
 * constant before each request and calls execute on it when the user retries from an error dialog
 * or a retry event.
 */
package com.dallevio.ui.activity;

enum OfferActionRetryEnum{
    SEND_EMAIL {
        @Override
        final void execute(OfferActivity activity){
            activity.sendOfferByEmail();
        }
    },
    SHIPPING {
        @Override
        final void execute(OfferActivity activity){
            activity.calculateShipping();
        }
    },
    VARIATION {
        @Override
        final void execute(OfferActivity activity){
            activity.changeVariation();
        }
    },
    /**
     * DEFAULT is the starting value, and startCart sets it again.
     */
    DEFAULT {
        @Override
        final void execute(OfferActivity activity){
            activity.startCart();
        }
    };

    abstract void execute(OfferActivity activity);
}
