package com.dallevio.ui.viewholder;

import com.dallevio.ui.callback.ViewOnClickListener;

/**
 * Row click handler. It does nothing until a product has been bound.
 */
class ProductViewHolder$1 extends ViewOnClickListener {
    ProductViewHolder holder;

    ProductViewHolder$1(ProductViewHolder receiver) {
        this.holder = receiver;
    }

    public void onClick() {
        if (this.holder.mProduct != null) {
            // A new link listener is built on every click, so it always uses the currently bound
            // product.
            new ProductViewHolder$1$1(this, this.holder.mProduct, this.holder.itemView.getContext()).onClick(this.holder.itemView);
        }
    }
}
