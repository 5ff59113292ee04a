/*
 * Shows a list of orders in a RecyclerView, one row per OrderDetail, and opens a detail screen for
 * the tapped row. onBindViewHolder first clears the order id, product, date and store texts. It
 * then reads the order, seller-contact, payment, delivery and status steps of the row's
 * OrderDetail, handing most of the view filling to OrderDetailManager and the util classes. One
 * OrderDetailManager, one Calendar and the mOffer field are shared by every bind, so each bind
 * overwrites what the previous one left in them. updateList only appends expansion flags and asks
 * the list to rebind all rows.
 */
package com.dallevio.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

import com.dallevio.manager.OrderDetailManager;
import com.dallevio.model.Offer;
import com.dallevio.model.Seller;
import com.dallevio.model.cpa.CPAStep;
import com.dallevio.model.cpa.Order;
import com.dallevio.model.cpa.OrderDetail;
import com.dallevio.ui.activity.OrderDetailActivity;
import com.dallevio.ui.callback.ViewOnClickListener;
import com.dallevio.util.DateFormatUtil;
import com.dallevio.util.OrderStatusListUtil;
import com.dallevio.util.TextViewUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Binds one row per OrderDetail. Each section is filled only when its step and the nested object
 * are non-null; otherwise the order, product and store views are left blank and the other views
 * are not written on this bind.
 */
public class ListOrdersAdapter extends RecyclerView.Adapter<ListOrdersAdapter.ViewHolder> {

    /**
     * Extra name under which the tapped row's OrderDetail is put into the Intent; it is public, so
     * code outside this adapter can read the extra by the same name.
     */
    public static final String ORDER_DETAIL_INTENT_KEY = "ORDER_DETAIL_INTENT_KEY";

    Context mContext;
    Activity mActivity;

    private List<OrderDetail> mOrdersList;
    /**
     * Holds only the offer of the most recently bound row; it is replaced, possibly with null, on
     * each bind whose order is non-null.
     */
    private Offer mOffer;
    /**
     * Reused for every row: each bind sets it to the order's creation time and formats it at once,
     * so no row depends on a value left by an earlier bind.
     */
    public Calendar mCalendar = Calendar.getInstance();

    /**
     * Flags filled by updateList, true for the first order and false for the rest.
     */
    private ArrayList<Boolean> mExpandedList = new ArrayList<>();
    /**
     * Built once from the activity and used for the offer, payment and placed-date sections of
     * every row.
     */
    private final OrderDetailManager mOrderDetailManager;

    public ListOrdersAdapter(Activity activity, Context context, List<OrderDetail> orderStepList) {
        mActivity = activity;
        mContext = context;
        mOrdersList = orderStepList;

        mOrderDetailManager = new OrderDetailManager(activity);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_list_order, viewGroup, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        final OrderDetail detail = mOrdersList.get(position);

        // Clearing these first stops a recycled row from showing another order's id, product, date
        // or store when this order lacks those steps.
        viewHolder.tvOrderId.setText("");
        viewHolder.imgProduct.setImageDrawable(null);
        viewHolder.tvProductName.setText("");
        viewHolder.tvQuantity.setText("");
        viewHolder.tvUnitPrice.setText("");
        viewHolder.tvOrderDate.setText("");
        viewHolder.tvStoreName.setText("");

        CPAStep orderStep = detail.getOrderStep();
        if (orderStep != null) {
            Order order = orderStep.getOrder();

            if (order != null) {
                // The order id line and the product section need an offer, while the order date
                // below needs only the order itself.
                mOffer = order.getOffer();

                if (mOffer != null) {
                    TextViewUtil.setLabelBoldAndValue(mContext, viewHolder.tvOrderId, R.string.pedido_numero, String.valueOf(detail.getId()));
                    mOrderDetailManager.bindOfferInfo(mOffer, viewHolder.imgProduct, viewHolder.progressBar,
                            viewHolder.tvProductName, viewHolder.tvQuantity, viewHolder.tvUnitPrice);
                }

                // getCreatedAt is treated as epoch milliseconds; the Calendar carries that instant
                // into DateFormatUtil for the date text.
                mCalendar.setTimeInMillis(order.getCreatedAt());
                TextViewUtil.setLabelBoldAndValue(mContext, viewHolder.tvOrderDate, R.string.data_pedido_label,
                        DateFormatUtil.formatDateToBrazil(mCalendar));
            }
        }

        CPAStep sellerContactStep = detail.getSellerContactStep();
        if (sellerContactStep != null) {
            Seller seller = sellerContactStep.getSeller();

            if (seller != null) {
                TextViewUtil.setLabelBoldAndValue(mContext, viewHolder.tvStoreName, R.string.label_loja, seller.getName());
            }
        }

        // Called even when the payment step is null; only the payment-conditions view is supplied,
        // and the four other view arguments are null.
        mOrderDetailManager.bindPaymentInfo(mContext, detail.getPaymentStep(), viewHolder.tvPaymentConditions, null, null, null, null);

        CPAStep deliverStep = detail.getDeliverStep();
        CPAStep orderStatusStep = detail.getOrderStatusStep();

        // The date header is written only when the delivery step exists and has an address list;
        // the status step is passed along and may be null.
        if (deliverStep != null && deliverStep.getAddresses() != null) {
            mOrderDetailManager.bindPlacedDate(deliverStep, viewHolder.tvEstimatedDeliverDateHeader, orderStatusStep);
        }

        // Runs only with a status step; this row supplies just the current-status view, with null
        // for the two arguments between.
        if (orderStatusStep != null) {
            OrderStatusListUtil.setStatusList(mActivity, orderStatusStep, null, null, viewHolder.tvCurrentStatus);
        }

        // A new listener is set on every bind, so the button opens the OrderDetail last bound to
        // this holder, captured as the final local detail.
        viewHolder.btnDetails.setOnClickListener(new ViewOnClickListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                // putExtra takes the OrderDetail object directly, so OrderDetail must be
                // Parcelable or Serializable for this overload to compile.
                intent.putExtra(ORDER_DETAIL_INTENT_KEY, detail);

                mActivity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mOrdersList.size();
    }

    /**
     * Appends one flag per order currently in the list, true only at index 0 (for three orders:
     * true, false, false), then rebinds every row.
     */
    public void updateList() {
        for (int i = 0; i < mOrdersList.size(); i++) {
                mExpandedList.add(i == 0);
        }

        notifyDataSetChanged();
    }

    /**
     * Looks up each row view once at creation so binds reuse the references; the casts assume
     * row_list_order declares these ids with these widget types.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvOrderId;
        final ImageView imgProduct;
        final ProgressBar progressBar;
        final TextView tvProductName;
        final TextView tvPaymentConditions;
        final TextView tvStoreName;
        final TextView tvEstimatedDeliverDateHeader;
        final TextView tvOrderDate;
        final TextView tvQuantity;
        final TextView tvUnitPrice;
        final TextView tvCurrentStatus;
        final Button btnDetails;

        public ViewHolder(View v) {
            super(v);
            tvOrderId = (TextView) v.findViewById(R.id.tv_order_id);
            imgProduct = (ImageView) v.findViewById(R.id.img_product);
            progressBar = (ProgressBar) v.findViewById(R.id.progress_bar);
            tvProductName = (TextView) v.findViewById(R.id.tv_product_name);
            tvPaymentConditions = (TextView) v.findViewById(R.id.tv_payment_conditions);
            tvStoreName = (TextView) v.findViewById(R.id.tv_store_name);
            tvEstimatedDeliverDateHeader = (TextView) v.findViewById(R.id.tv_estimated_deliver_date_header);
            tvOrderDate = (TextView) v.findViewById(R.id.tv_order_date);
            tvQuantity = (TextView) v.findViewById(R.id.tv_quantity);
            tvUnitPrice = (TextView) v.findViewById(R.id.tv_unit_price);
            tvCurrentStatus = (TextView) v.findViewById(R.id.tv_order_current_status);
            btnDetails = (Button) v.findViewById(R.id.btn_details);
        }
    }
}
