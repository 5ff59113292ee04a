/*
 * Releases the offer-details view references by nulling each bound field on the activity, after
 * the parent unbinder has cleared the fields it owns. The constructor only passes the target on to
 * the parent.
 */
package com.dallevio.ui.activity;

public class OfferDetailsActivity$$ViewBinder$InnerUnbinder<T extends OfferDetailsActivity> extends OfferCommonActivity$$ViewBinder$InnerUnbinder<T> {
  protected OfferDetailsActivity$$ViewBinder$InnerUnbinder(T target) {
    super(target);
  }

  @Override protected void unbind(T target) {
    // The parent runs first, so inherited fields are cleared before this class's fields.
    super.unbind(target);

    target.progressBar = null;
    target.tvOfferName = null;
    target.price = null;
    target.tvInstallments = null;
    target.tvStoreName = null;
    target.sellerRatingTotal = null;
    target.tvProtegeInfo = null;
    target.imgProduct = null;
    target.imgEbitStamp = null;
    target.imgStore = null;
    target.sellerRatingBar = null;
    target.containerSellerPhones = null;
    target.containerPhonesList = null;
    target.containerSellerAddresses = null;
    target.containerPriceOffer = null;
    target.containerAddressList = null;
    target.containerSellerInfo = null;
    target.btnViewAll = null;
    target.btnGoProductDetails = null;
  }
}
