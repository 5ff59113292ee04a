/*
 * Shows the confirmation of a placed order and reports the purchase. onCreate reads the
 * CPAResponse from the intent through FlowUtil and binds its order and payment steps with
 * OrderDetailManager. On a first creation it sends the sale to three trackers. Both the back key
 * and the orders button leave through createIntentToMainActivity and then finish this activity.
 */
package com.dallevio.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

import com.dallevio.constant.DrawerMenuHomeEnum;
import com.dallevio.manager.OrderDetailManager;
import com.dallevio.model.Offer;
import com.dallevio.model.Price;
import com.dallevio.model.cpa.CPAResponse;
import com.dallevio.model.cpa.CPAStep;
import com.dallevio.model.cpa.ShippingItem;
import com.dallevio.search.flow.MainFragmentActivity;
import com.dallevio.util.FlowUtil;
import com.dallevio.util.ToolbarUtil;
import com.dallevio.util.tracker.FacebookEventsUtil;
import com.dallevio.util.tracker.GAUtil;
import com.dallevio.util.tracker.MobileAppTrackerUtil;

/**
 * Order placed ("checkout"): shows the confirmation of the CPAResponse in the intent. Leaving it
 * goes back to the main screen, since the offer and cart screens below are done.
 */
public class CheckoutActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        ToolbarUtil.setToolbar(this, (Toolbar) findViewById(R.id.toolbar), R.string.title_activity_checkout);

        final CPAResponse response = (CPAResponse) FlowUtil.getSearchResult(getIntent());
        // Without a response or an order step, nothing is bound or tracked and the layout keeps
        // its defaults.
        if (response != null && response.getOrderStep() != null) {
            bindValues(response);
            // The purchase is reported once, not again after a recreation.
            if (savedInstanceState == null) {
                trackPurchase(response);
            }
        }
    }

    private void bindValues(CPAResponse response) {
        final OrderDetailManager manager = new OrderDetailManager(this);
        final CPAStep orderStep = response.getOrderStep();

        // The order step is non-null here, from the check in onCreate.
        manager.bindPlacedDate(orderStep, (TextView) findViewById(R.id.tv_confirm_message));

        // Offer views are filled only when both the order and its offer exist.
        if (orderStep.getOrder() != null && orderStep.getOrder().getOffer() != null) {
            manager.bindOfferInfo(orderStep.getOrder().getOffer(), (ImageView) findViewById(R.id.img_product),
                    (ProgressBar) findViewById(R.id.progress_bar), (TextView) findViewById(R.id.tv_product_name),
                    (TextView) findViewById(R.id.tv_quantity), (TextView) findViewById(R.id.tv_unit_price));
        }

        // Only the payment-conditions text is bound from this layout; the other view arguments are
        // null.
        manager.bindPaymentInfo(this, response.getPaymentStep(), (TextView) findViewById(R.id.tv_payment_conditions),
                null, null, null, null);
    }

    private void trackPurchase(CPAResponse response) {
        // getOrderStep() is non-null, since onCreate checked it before calling.
        final Offer offer = response.getOrderStep().getOrder() != null ? response.getOrderStep().getOrder().getOffer() : null;
        final Price total = response.getPaymentStep() != null ? response.getPaymentStep().getTotal() : null;
        // Offer and total are both required; if either is missing, no tracker is called.
        if (offer == null || total == null) {
            return;
        }
        // Shipping stays 0 when there is no shipping step, no shipping list, no selection or no
        // price. A selected option priced 12.50 gives shipping 12.5 in the GA transaction.
        double shipping = 0;
        final ShippingItem selectedShipping = response.getShippingStep() != null
                && response.getShippingStep().getShipping() != null
                ? response.getShippingStep().getSelectedShipping() : null;
        if (selectedShipping != null && selectedShipping.getPrice() != null) {
            shipping = selectedShipping.getPrice().getDoubleValue();
        }
        // Each tracker takes its own shape: the purchase tracker gets the total Price and the
        // response id, GA gets the total and shipping as doubles with the same id, and Facebook
        // gets only the offer.
        MobileAppTrackerUtil.eventOCBPurchased(offer, total, response.getId());
        GAUtil.with(this).setEcommerceTransaction(response.getId(), offer, total.getDoubleValue(), shipping);
        FacebookEventsUtil.logPurchase(this, offer);
    }

    @Override
    public void onBackPressed() {
        // finish drops this screen, so pressing back on the main screen does not return to the
        // confirmation.
        startActivity(createIntentToMainActivity(this));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        ToolbarUtil.onMenuItemSelected(item, this);
        return super.onOptionsItemSelected(item);
    }

    /**
     * Click of btn_my_orders: the main screen on the orders item.
     */
    public void goToMyOrders(View view) {
        final Intent intent = createIntentToMainActivity(this);
        // The drawer item to open goes under the literal key "DrawerMenuHomeEnum".
        intent.putExtra("DrawerMenuHomeEnum", DrawerMenuHomeEnum.MINHAS_COMPRAS);
        startActivity(intent);
        finish();
    }

    /**
     * CLEAR_TOP closes the screens above an existing main activity instead of stacking a new one.
     */
    public static Intent createIntentToMainActivity(Activity activity) {
        final Intent intent = new Intent(activity, MainFragmentActivity.class);
        // setFlags replaces any flags already on the intent rather than adding to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }
}
