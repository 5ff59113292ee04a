/*
 * Undoes the view binding of OfferActivity. It first runs the parent unbinder, then clears every
 * view field this binder filled on the target. It also detaches the listeners that
 * OfferActivity$$ViewBinder put on the variations spinner, the gallery container and the
 * calculate-shipping button. The three View fields below are filled by bind and read only here,
 * because unbind needs the views themselves and the button has no field on the target at all.
 */
package com.dallevio.ui.activity;

import android.view.View;
import android.widget.AdapterView;

public class OfferActivity$$ViewBinder$InnerUnbinder<T extends OfferActivity>
extends OfferCommonActivity$$ViewBinder$InnerUnbinder<T>  {
    /**
     * Set during bind so that unbind can remove the CalculateShippingClickListener from the
     * button.
     */
    View calculateShippingView;

    View variationsView;

    View galleryView;

    /**
     * The binder creates this instance in createUnbinder, before any views are looked up, so the
     * three View fields are still null until bind fills them.
     */
    protected OfferActivity$$ViewBinder$InnerUnbinder(T target) {
        super(target);
    }

    @Override
    protected void unbind(T target) {
        super.unbind(target);

        target.mRootLayout = null;
        target.price = null;
        target.tvInstallments = null;
        target.tvPriceCash = null;
        target.tvProductName = null;
        target.tvGalleryZoom = null;
        target.tvLabelVariations = null;
        target.tvQuantity = null;
        target.tvStoreName = null;
        target.sellerRatingTotal = null;
        target.tvHeaderShipping = null;
        target.tvLabelSellerContact = null;
        target.tvHtmlFreeText = null;
        target.containerVariations = null;
        target.contentShipping = null;
        target.contentShippingOptions = null;
        target.contentOfferDetails = null;
        target.expandableViewGroup = null;
        target.containerSellerContacts = null;
        target.mScrollView = null;
        target.imgProduct = null;
        target.imgLogoStore = null;
        target.imgEbitStamp = null;
        ((AdapterView<?>) variationsView).setOnItemSelectedListener(null);
        target.spVariations = null;
        target.spQuantity = null;
        galleryView.setOnClickListener(null);
        target.galleryContainerClickable = null;
        target.dividerVariation = null;
        target.progressBar = null;
        target.sellerRatingBar = null;
        target.etZipCode = null;
        target.expandableLayoutSellerInfo = null;
        target.expandableLayoutOfferDetails = null;
        target.tilZipCodeShipping = null;
        target.viewStubSellerInfo = null;
        target.rgShippingOptions = null;
        // The button has no field on the target, so detaching its listener is the only work left
        // for it.
        calculateShippingView.setOnClickListener(null);
    }
}
