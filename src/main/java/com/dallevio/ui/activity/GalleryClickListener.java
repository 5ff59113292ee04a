/*
 * Sends debounced taps on the product image container to showImagesGallery.
 * OfferActivity$$ViewBinder attaches it during bind, and its unbinder removes it again.
 */
package com.dallevio.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GalleryClickListener extends DebouncingOnClickListener {
    final OfferActivity$$ViewBinder binder;
    final OfferActivity target;

    GalleryClickListener(OfferActivity$$ViewBinder offerActivity$$ViewBinder, OfferActivity target) {
        this.binder = offerActivity$$ViewBinder;
        this.target = target;
    }

    @Override public void doClick(View p0) {
        target.showImagesGallery();
    }
}
