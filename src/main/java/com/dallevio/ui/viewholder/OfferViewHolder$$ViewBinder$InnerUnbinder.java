/*
 * Releases the seven view references that OfferViewHolder$$ViewBinder assigns to an
 * OfferViewHolder, so the holder stops holding those views once unbinding happens.
 */
package com.dallevio.ui.viewholder;

import butterknife.Unbinder;

/**
 * Automatically created InnerUnbinder from BindView annotations to OfferViewHolder
 * @see ButterKnife
 */
public class OfferViewHolder$$ViewBinder$InnerUnbinder<T extends OfferViewHolder> implements Unbinder {
    private T target;

    protected OfferViewHolder$$ViewBinder$InnerUnbinder(T target) {
        this.target = target;
    }

    @Override
    public final void unbind() {
        // The target is set to null after the fields are cleared, so a second unbind call throws
        // here instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.unbind(target);
        target = null;
    }

    @SuppressWarnings("UnusedParameters")
    protected void unbind(T target) {
      target.ctnrStoreLogoEbit = null;
      target.storeName = null;
      target.installments = null;
      target.sellerRatingBar = null;
      target.storeImage = null;
      target.imgEbitStamp = null;
      target.imgOcbStamp = null;
    }
}
