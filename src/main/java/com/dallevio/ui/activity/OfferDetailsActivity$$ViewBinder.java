/*
 * Finds each offer-details view in the source by resource id, casts it to the field's type and
 * assigns it to the activity, after the parent binder has bound its own fields and produced the
 * unbinder. bind returns that unbinder, whose unbind later nulls the same fields. createUnbinder
 * supplies the subclass instance that the cast in bind expects. Every lookup here is required, so
 * a layout missing any of these ids makes bind fail instead of leaving a field null.
 */
package com.dallevio.ui.activity;

import android.view.View;

import br.com.buscape.MainPack.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/**
 * Extending the parent binder lets one bind call fill the inherited view fields first and then the
 * ones below.
 */
public class OfferDetailsActivity$$ViewBinder<T extends OfferDetailsActivity> extends OfferCommonActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The parent binds its fields and returns its unbinder. The downcast holds when that unbinder
    // was built through the createUnbinder override below, and throws ClassCastException
    // otherwise.
    OfferDetailsActivity$$ViewBinder$InnerUnbinder<T> viewBinding = (OfferDetailsActivity$$ViewBinder$InnerUnbinder<T>) super.bind(finder, target, source);
    View view;
    // findRequiredView throws when no view with the id exists, naming the field from the
    // description string. castView then converts to the field's declared type and throws with the
    // same description if the view's class does not match.
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.tv_product_name, "field 'tvOfferName'");
    target.tvOfferName = finder.castView(view, R.id.tv_product_name, "field 'tvOfferName'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'price'");
    target.price = finder.castView(view, R.id.tv_price, "field 'price'");
    view = finder.findRequiredView(source, R.id.tv_installments, "field 'tvInstallments'");
    target.tvInstallments = finder.castView(view, R.id.tv_installments, "field 'tvInstallments'");
    // tvStoreName is bound to tv_img_store_placeholder, whose id does not follow the field name.
    // Renaming either side means changing this pair and the field's annotation together.
    view = finder.findRequiredView(source, R.id.tv_img_store_placeholder, "field 'tvStoreName'");
    target.tvStoreName = finder.castView(view, R.id.tv_img_store_placeholder, "field 'tvStoreName'");
    view = finder.findRequiredView(source, R.id.seller_rating_total, "field 'sellerRatingTotal'");
    target.sellerRatingTotal = finder.castView(view, R.id.seller_rating_total, "field 'sellerRatingTotal'");
    view = finder.findRequiredView(source, R.id.tv_protege_info, "field 'tvProtegeInfo'");
    target.tvProtegeInfo = finder.castView(view, R.id.tv_protege_info, "field 'tvProtegeInfo'");
    view = finder.findRequiredView(source, R.id.img_product, "field 'imgProduct'");
    target.imgProduct = finder.castView(view, R.id.img_product, "field 'imgProduct'");
    view = finder.findRequiredView(source, R.id.img_ebit_stamp, "field 'imgEbitStamp'");
    target.imgEbitStamp = finder.castView(view, R.id.img_ebit_stamp, "field 'imgEbitStamp'");
    view = finder.findRequiredView(source, R.id.img_store, "field 'imgStore'");
    target.imgStore = finder.castView(view, R.id.img_store, "field 'imgStore'");
    // sellerRatingBar is bound to store_rating_bar, so the id and field names differ here as well.
    view = finder.findRequiredView(source, R.id.store_rating_bar, "field 'sellerRatingBar'");
    target.sellerRatingBar = finder.castView(view, R.id.store_rating_bar, "field 'sellerRatingBar'");
    view = finder.findRequiredView(source, R.id.container_seller_phones, "field 'containerSellerPhones'");
    target.containerSellerPhones = finder.castView(view, R.id.container_seller_phones, "field 'containerSellerPhones'");
    view = finder.findRequiredView(source, R.id.container_phones_list, "field 'containerPhonesList'");
    target.containerPhonesList = finder.castView(view, R.id.container_phones_list, "field 'containerPhonesList'");
    view = finder.findRequiredView(source, R.id.container_seller_addresses, "field 'containerSellerAddresses'");
    target.containerSellerAddresses = finder.castView(view, R.id.container_seller_addresses, "field 'containerSellerAddresses'");
    view = finder.findRequiredView(source, R.id.container_price_offer, "field 'containerPriceOffer'");
    target.containerPriceOffer = finder.castView(view, R.id.container_price_offer, "field 'containerPriceOffer'");
    view = finder.findRequiredView(source, R.id.container_address_list, "field 'containerAddressList'");
    target.containerAddressList = finder.castView(view, R.id.container_address_list, "field 'containerAddressList'");
    view = finder.findRequiredView(source, R.id.container_seller_info, "field 'containerSellerInfo'");
    target.containerSellerInfo = finder.castView(view, R.id.container_seller_info, "field 'containerSellerInfo'");
    view = finder.findRequiredView(source, R.id.btn_view_all, "field 'btnViewAll'");
    target.btnViewAll = finder.castView(view, R.id.btn_view_all, "field 'btnViewAll'");
    view = finder.findRequiredView(source, R.id.btn_go_to_product_details, "field 'btnGoProductDetails'");
    target.btnGoProductDetails = finder.castView(view, R.id.btn_go_to_product_details, "field 'btnGoProductDetails'");
    // Returned so the caller can later call unbind, which nulls every field assigned above.
    return viewBinding;
  }

  /**
   * Overrides the parent factory so unbinding also clears this class's fields. The cast in bind
   * depends on this exact type.
   */
  @Override protected OfferDetailsActivity$$ViewBinder$InnerUnbinder<T> createUnbinder(T target) {
    return new OfferDetailsActivity$$ViewBinder$InnerUnbinder<T>(target);
  }
}
