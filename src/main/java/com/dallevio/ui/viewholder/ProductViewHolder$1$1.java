package com.dallevio.ui.viewholder;

import android.content.Context;
import android.view.View;

import com.dallevio.model.Linkable;
import com.dallevio.ui.callback.FlowLinkClickListener;
import com.dallevio.util.tracker.GAUtil;

/**
 * Opens the product's link, then logs a "Ver Produto" event for it.
 */
class ProductViewHolder$1$1 extends FlowLinkClickListener {
    ProductViewHolder$1 parentListener;

    ProductViewHolder$1$1(ProductViewHolder$1 receiver, Linkable linkable, Context context) {
        super(linkable, context);
        this.parentListener = receiver;
    }

    public void onClick(View v) {
        super.onClick(v);
        // The event is only sent when the product has a price, since its value is that price.
        // Products without a price open the link with no event.
        if (this.parentListener.holder.mProduct.getPriceOf() != null) {
            GAUtil.with(v.getContext()).setEvent(this.parentListener.holder.mScreenName, "Ver Produto", this.parentListener.holder.mProduct.getName(), this.parentListener.holder.mProduct.getPriceOf().getDoubleValue());
        }
    }
}
