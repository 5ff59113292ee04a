/*
 * Shows the details of one purchase order across several sections: header, product, store,
 * payment, delivery, tracking, status, cancellation and help. onCreate finds all views and then
 * takes one of two paths. If an OrderDetail is passed under ORDER_DETAIL_INTENT_KEY, it is bound
 * at once and the my-orders button is hidden. Otherwise loader 0 fetches an OrderDetailResponse
 * using query params taken from the intent. onLoadFinished binds the user order from that
 * response, or hides the layout and shows an error dialog when the response has no order.
 * bindValues reads each step of mOrderDetail in turn and passes the matching views to
 * OrderDetailManager and the util classes; each null step is skipped.
 */
package com.dallevio.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TableLayout;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

import com.dallevio.constant.DrawerMenuHomeEnum;
import com.dallevio.loader.OrderDetailLoader;
import com.dallevio.manager.OCBDialogErrorManager;
import com.dallevio.manager.OrderDetailManager;
import com.dallevio.model.Address;
import com.dallevio.model.Offer;
import com.dallevio.model.Seller;
import com.dallevio.model.cpa.CPAStep;
import com.dallevio.model.cpa.Order;
import com.dallevio.model.cpa.OrderDetail;
import com.dallevio.model.cpa.OrderDetailResponse;
import com.dallevio.model.cpa.ShippingItem;
import com.dallevio.ui.callback.NetworkAlertHandler;
import com.dallevio.util.DateFormatUtil;
import com.dallevio.util.OrderStatusListUtil;
import com.dallevio.util.StoreUtil;
import com.dallevio.util.TextViewUtil;
import com.dallevio.util.ToolbarUtil;

import java.util.Calendar;

public class OrderDetailActivity extends BaseFragmentActivity implements LoaderManager.LoaderCallbacks<OrderDetailResponse>,
        NetworkAlertHandler {

    /**
     * Reused to turn the order's creation time in milliseconds into a Calendar for date
     * formatting.
     */
    public Calendar mCalendar = Calendar.getInstance();

    //Header Info
    private TextView tvOrderId;

    //Product Info
    private ImageView imgProduct;
    private ProgressBar progressBar;
    private TextView tvProductName;
    private TextView tvQuantity;
    private TextView tvUnitPrice;

    //Buyer info
    private TextView tvDeliverRecipient;
    private TextView tvDeliverAddress;
    private TextView tvShippingOption;
    private TextView tvEstimatedDeliverDate;
    private TextView tvEstimatedDeliverDateHeader;

    //Store Info
    private TextView tvSellerLogoPlaceholder;
    private ImageView imgSellerLogo;
    private TextView tvStoreName;
    private RatingBar sellerRatingBar;
    private TextView tvSellerRatingTotal;
    private LinearLayout containerSellerContacts;
    private ImageView imgEbitStamp;

    //Order Info
    private TextView tvOrderDate;
    private TextView tvPaymentConditions;
    private TextView tvShippingPrice;
    private TextView tvPromptPrice;
    private TextView tvFinancingPrice;
    private TextView tvPaymentType;
    private TextView tvPaymentInstallments;

    //Progress status
    private LinearLayout containerProgressStatus;
    private LinearLayout contentProgressHistory;
    private TextView tvCurrentStatus;

    //Protege info
    private ViewGroup containerProtege;
    private TextView tvProtegeMessage;
    private Button btnProtegeViewMore;
    private Button btnProtegeAskHelp;

    //Buscape info
    private TextView tvSendEmailBuscape;

    //Canceled status
    private ViewGroup containerOrderCanceled;
    private TextView tvOrderCanceledTitle;
    private TextView tvOrderCanceledDesc;
    private Button btnOrderCanceled;

    //Tracking info
    private ViewGroup containerTracking;
    private TextView tvTrackingNumber;
    private Button btnTrackingSite;
    private TableLayout tableTrackingHistory;

    //CPA info
    private OrderDetail mOrderDetail;
    private Offer mOffer;
    private OrderDetailManager mOrderDetailManager;
    /**
     * Assigned only on the loader path, that is, when no OrderDetail came with the intent.
     */
    private Loader<OrderDetailResponse> mLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cpa_order_detail);

        initViews();

        // A non-null extra makes this activity bind straight away with no network load.
        mOrderDetail = (OrderDetail) getIntent().getParcelableExtra("ORDER_DETAIL_INTENT_KEY");

        if (mOrderDetail != null) {
            // The my-orders button is hidden only when the order came through the intent; on the
            // loader path it stays visible and calls goToMyOrders.
            findViewById(R.id.btn_my_orders).setVisibility(View.GONE);
            bindValues();

        } else {
            // Loader id 0 is started without args; onCreateLoader builds its request from the
            // intent instead.
            mLoader = getSupportLoaderManager().initLoader(0, null, this);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        ToolbarUtil.onMenuItemSelected(item, OrderDetailActivity.this);

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPositiveButton() {
        //Empty
    }

    @Override
    public void onNegativeButton() {
        //Empty
    }

    //Loader
    @Override
    public Loader<OrderDetailResponse> onCreateLoader(int id, Bundle args) {
        // The loader's request comes from the same intent that started this activity, through
        // getQueryParams.
        return new OrderDetailLoader(getActivityContext(), getQueryParams(getIntent()));
    }

    /**
     * Kept as a field so the posted error Runnable can still read the response details after this
     * callback returns.
     */
    OrderDetailResponse mResult;

    @Override
    public void onLoadFinished(Loader<OrderDetailResponse> loader, OrderDetailResponse data) {
        // A null response binds nothing and only dismisses the progress dialog.
        if (data != null) {
            mResult = data;
            // A response can arrive without a user order; that case is treated as an error and
            // uses getDetails for the dialog content.
            mOrderDetail = mResult.getUserOrder();

            if (mOrderDetail == null) {
                // The error display runs on a later turn of the main looper, not inside the loader
                // callback. Returning below skips bindValues.
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        // The root is made invisible so the unbound layout doesn't show behind the
                        // error dialog.
                        findViewById(R.id.activity_root).setVisibility(View.INVISIBLE);
                        OCBDialogErrorManager.showOCBDialogError(OrderDetailActivity.this, mResult.getDetails(), true);
                    }
                });
                // The progress dialog is dismissed on every path out of this method: error,
                // success or null data.
                dismissProgressDialog();
                return;
            }

            bindValues();
        }

        dismissProgressDialog();
    }

    @Override
    public void onLoaderReset(Loader<OrderDetailResponse> loader) {
        //Empty
    }

    /**
     * Created when the activity is constructed on the main thread, so posted Runnables run on the
     * main looper.
     */
    private Handler mHandler = new Handler();

    //Bind
    private void bindValues() {
        // Requires mOrderDetail to be non-null and initViews to have run. A new manager is made on
        // each call.
        mOrderDetailManager = new OrderDetailManager(this);

        //Header
        CPAStep orderStep = mOrderDetail.getOrderStep();

        // The header is bound only when both the order step and its order exist. Later sections
        // rely on mOffer, which is set only here.
        if (orderStep != null) {

            Order order = orderStep.getOrder();

            if (order != null) {
                mOffer = order.getOffer();

                if (mOffer != null) {

                    // The toolbar is set up only when an offer exists. Its title is the
                    // order-number label followed by the id, for example "label" + "123".
                    ToolbarUtil.setToolbar(this, (Toolbar) findViewById(R.id.toolbar),
                            String.format("%s%s", getString(R.string.pedido_numero), String.valueOf(mOrderDetail.getId())));

                    TextViewUtil.setLabelBoldAndValue(this, tvOrderId, R.string.pedido_numero, String.valueOf(mOrderDetail.getId()));
                    // Fills the product image, name, quantity and unit price from the offer, with
                    // progressBar passed in for the image load.
                    mOrderDetailManager.bindOfferInfo(mOffer, imgProduct, progressBar, tvProductName, tvQuantity, tvUnitPrice);
                }

                // Runs even when the offer is null, as long as the order exists.
                mCalendar.setTimeInMillis(order.getCreatedAt());
                TextViewUtil.setLabelBoldAndValue(this, tvOrderDate, R.string.data_pedido_label, DateFormatUtil.formatDateToBrazil(mCalendar));

            }
        }

        //Seller Contact
        CPAStep sellerContactStep = mOrderDetail.getSellerContactStep();

        // Seller fields are filled only when the seller contact step holds a seller.
        if (sellerContactStep != null) {
            Seller seller = sellerContactStep.getSeller();

            if (seller != null) {
                TextViewUtil.setLabelBoldAndValue(this, tvStoreName, R.string.label_loja, seller.getName());
                StoreUtil.setStoreLogo(this, imgSellerLogo, seller.getThumbnail(), tvSellerLogoPlaceholder, seller.getName());
                StoreUtil.setEbitInfo(this, seller.getEbitRatingStar(), sellerRatingBar, seller.getEbitStamp(), imgEbitStamp);
                StoreUtil.setTotalRatings(this, seller.getEbitRating(), tvSellerRatingTotal);

                // Contact links need mOffer as well, so they stay unbound when the header section
                // found no offer.
                if (seller.getContactInfo() != null && mOffer != null) {
                    StoreUtil.setClickableInfos(this, containerSellerContacts, seller.getContactInfo(),
                            mOffer, "minhas_compras");
                }
            }
        }

        //Payment
        mOrderDetailManager.bindPaymentInfo(this, mOrderDetail.getPaymentStep(),
                tvPaymentConditions, tvPaymentType, tvPaymentInstallments, tvPromptPrice, tvFinancingPrice);

        //Buyer (deliver step)
        CPAStep deliverStep = mOrderDetail.getDeliverStep();
        // Read here because the header delivery date below also takes the status step, not only
        // the status section.
        CPAStep orderStatusStep = mOrderDetail.getOrderStatusStep();

        // Delivery, tracking and estimated dates are bound only when the deliver step has an
        // addresses object. Tracking and dates are bound even if no address is selected.
        if (deliverStep != null && deliverStep.getAddresses() != null) {
            Address selectedAddress = deliverStep.getAddresses().getSelected();

            if (selectedAddress != null) {
                tvDeliverRecipient.setText(selectedAddress.getRecipient());
                // The false argument is passed through to Address.getCompleteAddress.
                tvDeliverAddress.setText(selectedAddress.getCompleteAddress(this, false));

                ShippingItem shippingItem = selectedAddress.getShipping();

                if (shippingItem != null) {
                    tvShippingOption.setText(shippingItem.getFormattedLabel());
                    // The shipping price is shown in the accent color, next to the bold freight
                    // label.
                    TextViewUtil.setLabelBoldAndValueWithDifferentColor(this,
                            tvShippingPrice,
                            R.string.label_frete,
                            shippingItem.getPrice().getFormattedValue(),
                            R.color.accent);
                }
            }

            mOrderDetailManager.bindTrackingTable(deliverStep.getTrackingInfo(), containerTracking,
                    tvTrackingNumber, btnTrackingSite, tableTrackingHistory);

            // The header date uses the overload that also takes the status step; the body date
            // below uses the overload without it.
            mOrderDetailManager.bindPlacedDate(deliverStep, tvEstimatedDeliverDateHeader, orderStatusStep);
            mOrderDetailManager.bindPlacedDate(deliverStep, tvEstimatedDeliverDate);
        }

        //Order status
        if (orderStatusStep != null) {
            //Progress status
            OrderStatusListUtil.setStatusList(this, orderStatusStep, containerProgressStatus, contentProgressHistory, tvCurrentStatus);

            // tvPaymentConditions is passed here too, after bindPaymentInfo has already filled it,
            // so this call runs last on that view.
            mOrderDetailManager.bindCancelationCause(orderStatusStep.getCancelationCause(),
                    containerOrderCanceled, tvOrderCanceledTitle, tvOrderCanceledDesc,
                    tvPaymentConditions, btnOrderCanceled);
        }

        //Protege
        mOrderDetailManager.bindProtegeInfo(mOrderDetail.getProtegeStep(), containerProtege,
                tvProtegeMessage, btnProtegeAskHelp, btnProtegeViewMore);

        //Buscape
        mOrderDetailManager.bindBuscapeInfo(mOrderDetail.getBuscapeContactStep(), tvSendEmailBuscape);
    }

    /**
     * Must run before bindValues, since it fills every view field that bindValues and the manager
     * calls write to.
     */
    private void initViews() {
        tvOrderId = (TextView) findViewById(R.id.tv_order_id);
        imgProduct = (ImageView) findViewById(R.id.img_product);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        tvProductName = (TextView) findViewById(R.id.tv_product_name);
        tvPaymentConditions = (TextView) findViewById(R.id.tv_payment_conditions);
        tvStoreName = (TextView) findViewById(R.id.tv_store_name);
        tvEstimatedDeliverDateHeader = (TextView) findViewById(R.id.tv_estimated_deliver_date_header);
        tvOrderDate = (TextView) findViewById(R.id.tv_order_date);
        tvQuantity = (TextView) findViewById(R.id.tv_quantity);
        tvUnitPrice = (TextView) findViewById(R.id.tv_unit_price);
        tvShippingPrice = (TextView) findViewById(R.id.tv_shipping_value);
        tvPromptPrice = (TextView) findViewById(R.id.tv_prompt_price);
        tvFinancingPrice = (TextView) findViewById(R.id.tv_financing_price);
        tvPaymentType = (TextView) findViewById(R.id.tv_payment_type);
        tvPaymentInstallments = (TextView) findViewById(R.id.tv_payment_installments);
        tvDeliverRecipient = (TextView) findViewById(R.id.tv_deliver_recipient);
        tvDeliverAddress = (TextView) findViewById(R.id.tv_deliver_address);
        tvShippingOption = (TextView) findViewById(R.id.tv_shipping_option);
        tvEstimatedDeliverDate = (TextView) findViewById(R.id.tv_estimated_deliver_date);
        imgSellerLogo = (ImageView) findViewById(R.id.img_store);
        tvSellerLogoPlaceholder = (TextView) findViewById(R.id.tv_img_store_placeholder);
        imgEbitStamp = (ImageView) findViewById(R.id.img_ebit_stamp);
        sellerRatingBar = (RatingBar) findViewById(R.id.store_rating_bar);
        tvSellerRatingTotal = (TextView) findViewById(R.id.seller_rating_total);
        containerSellerContacts = (LinearLayout) findViewById(R.id.container_seller_contacts);

        containerProgressStatus = (LinearLayout) findViewById(R.id.container_order_progress);
        contentProgressHistory = (LinearLayout) findViewById(R.id.content_progress_history);
        tvCurrentStatus = (TextView) findViewById(R.id.tv_order_current_status);

        containerProtege = (ViewGroup) findViewById(R.id.container_protege);
        tvProtegeMessage = (TextView) findViewById(R.id.tv_protege_message);
        btnProtegeViewMore = (Button) findViewById(R.id.btn_protege_view_more);
        btnProtegeAskHelp = (Button) findViewById(R.id.btn_protege_ask_help);
        tvSendEmailBuscape = (TextView) findViewById(R.id.btn_send_email_bp);

        containerOrderCanceled = (ViewGroup) findViewById(R.id.container_order_canceled);
        tvOrderCanceledTitle = (TextView) findViewById(R.id.tv_order_canceled_title);
        tvOrderCanceledDesc = (TextView) findViewById(R.id.tv_order_canceled_description);
        btnOrderCanceled = (Button) findViewById(R.id.btn_action_order_canceled);

        containerTracking = (ViewGroup) findViewById(R.id.container_tracking);
        tvTrackingNumber = (TextView) findViewById(R.id.tv_tracking_number);
        btnTrackingSite = (Button) findViewById(R.id.btn_tracking_site);
        tableTrackingHistory = (TableLayout) findViewById(R.id.table_tracking_history);

        // Hides the header order-id container and its divider on every path; the order id is still
        // set on tvOrderId and in the toolbar title.
        findViewById(R.id.container_header_order_id).setVisibility(View.GONE);
        findViewById(R.id.divider_conteiner_header_order_id).setVisibility(View.GONE);
    }

    /**
     * Opens the main-activity intent from CheckoutActivity, with MINHAS_COMPRAS put under the
     * DrawerMenuHomeEnum extra.
     */
    public void goToMyOrders(View view) {
        Intent intent = CheckoutActivity.createIntentToMainActivity(this);
        intent.putExtra("DrawerMenuHomeEnum", DrawerMenuHomeEnum.MINHAS_COMPRAS);

        startActivity(intent);
    }
}
