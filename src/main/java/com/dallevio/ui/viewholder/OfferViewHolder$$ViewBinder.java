/*
 * Connects an OfferViewHolder to its layout. bind looks up each of the seven annotated views by id
 * through the Finder, casts it to the field's type and assigns it to the target. It then returns
 * the unbinder that clears those same fields.
 */
package com.dallevio.ui.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class OfferViewHolder$$ViewBinder<T extends OfferViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created first and keeps the target, so the caller's later unbind clears
        // the fields assigned below.
        OfferViewHolder$$ViewBinder$InnerUnbinder<T> unbinder = this.createUnbinder(target);
        // The quoted field description is passed to the Finder for its error when the id is absent
        // or the view has a different type, since these lookups are required.
        target.ctnrStoreLogoEbit = (ViewGroup)finder.castView((View)finder.findRequiredView(source, R.id.container_store_logo_ebit, "field \'ctnrStoreLogoEbit\'"), R.id.container_store_logo_ebit, "field \'ctnrStoreLogoEbit\'");
        target.storeName = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_img_store_placeholder, "field \'storeName\'"), R.id.tv_img_store_placeholder, "field \'storeName\'");
        target.installments = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_installments, "field \'installments\'"), R.id.tv_installments, "field \'installments\'");
        target.sellerRatingBar = (RatingBar)finder.castView((View)finder.findRequiredView(source, R.id.store_rating_bar, "field \'sellerRatingBar\'"), R.id.store_rating_bar, "field \'sellerRatingBar\'");
        target.storeImage = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.img_store, "field \'storeImage\'"), R.id.img_store, "field \'storeImage\'");
        target.imgEbitStamp = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.img_ebit_stamp, "field \'imgEbitStamp\'"), R.id.img_ebit_stamp, "field \'imgEbitStamp\'");
        target.imgOcbStamp = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.img_ocb_stamp, "field \'imgOcbStamp\'"), R.id.img_ocb_stamp, "field \'imgOcbStamp\'");
        return unbinder;
    }

    /**
     * This is a separate protected method so a subclass binder can return its own unbinder type;
     * bind returns whatever this method gives.
     */
    protected OfferViewHolder$$ViewBinder$InnerUnbinder<T> createUnbinder(T target) {
        return new OfferViewHolder$$ViewBinder$InnerUnbinder<>(target);
    }
}
