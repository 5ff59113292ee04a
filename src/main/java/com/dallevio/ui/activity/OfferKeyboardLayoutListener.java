/*
 * Shows or hides the activity's buy button whenever the window's layout changes, using the heights
 * of the root view, the bound root layout and the content frame. It does nothing until the
 * activity has a cart.
 */
package com.dallevio.ui.activity;

import android.view.View;
import android.view.ViewTreeObserver;

class OfferKeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final OfferActivity activity;

    OfferKeyboardLayoutListener(OfferActivity activity){
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {

        if(activity.mCart == null) return;

        int screenHeight = activity.mRootLayout.getRootView().getHeight();

        int heightDiff = screenHeight - (activity.mRootLayout.getHeight());

        // Content height minus the difference between the root view and the layout. For example,
        // with root 1920, layout 1700 and content 1700, the result is 1700 − 220 = 1480, which is
        // above 100, so the button is visible.
        int heightDifference = activity.getWindow().findViewById(android.R.id.content).getHeight() - heightDiff;

        activity.btnBuy.setVisibility(heightDifference > 100 ? View.VISIBLE : View.GONE);

    }
}
