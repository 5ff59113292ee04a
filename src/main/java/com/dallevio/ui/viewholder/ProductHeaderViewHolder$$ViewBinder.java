/*
 * Fills each @BindView field of ProductHeaderViewHolder with the matching view found in source
 * through the ButterKnife Finder, and returns an InnerUnbinder that later nulls the same fields.
 * The unbinder is made first through createUnbinder, before any lookup. Each field then takes two
 * steps: a required lookup by resource id, then a cast to the field's declared type. Fields are
 * set one after another, so a failure partway through leaves the earlier fields set and no
 * unbinder returned to the caller.
 */
package com.dallevio.ui.viewholder;

import android.view.View;

import br.com.buscape.MainPack.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class ProductHeaderViewHolder$$ViewBinder<T extends ProductHeaderViewHolder> implements ViewBinder<T> {
  /**
   * source is the root passed by the caller (the holder's item view). The Finder decides how views
   * are looked up in it.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder holds the same target whose fields are set below. Later calling unbind() on it
    // nulls every field assigned here.
    ProductHeaderViewHolder$$ViewBinder$InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when no view with the id exists under source, and castView throws
    // when the view is not of the field's type. In both cases the quoted field description names
    // the failing field in the error message.
    view = finder.findRequiredView(source, R.id.tv_rating, "field 'tvRating'");
    target.tvRating = finder.castView(view, R.id.tv_rating, "field 'tvRating'");
    view = finder.findRequiredView(source, R.id.tv_rating_total, "field 'tvRatingTotal'");
    target.tvRatingTotal = finder.castView(view, R.id.tv_rating_total, "field 'tvRatingTotal'");
    view = finder.findRequiredView(source, R.id.tv_label_shipping_zipcode, "field 'tvLabelZipcode'");
    target.tvLabelZipcode = finder.castView(view, R.id.tv_label_shipping_zipcode, "field 'tvLabelZipcode'");
    view = finder.findRequiredView(source, R.id.tv_view_video, "field 'tvVideoReview'");
    target.tvVideoReview = finder.castView(view, R.id.tv_view_video, "field 'tvVideoReview'");
    view = finder.findRequiredView(source, R.id.img_rating_score, "field 'ratingImage'");
    target.ratingImage = finder.castView(view, R.id.img_rating_score, "field 'ratingImage'");
    view = finder.findRequiredView(source, R.id.ic_btn_price_history, "field 'icBtnPriceHistory'");
    target.icBtnPriceHistory = finder.castView(view, R.id.ic_btn_price_history, "field 'icBtnPriceHistory'");
    view = finder.findRequiredView(source, R.id.container_review, "field 'containerReview'");
    target.containerReview = finder.castView(view, R.id.container_review, "field 'containerReview'");
    view = finder.findRequiredView(source, R.id.container_image_pu, "field 'containerImagePu'");
    target.containerImagePu = finder.castView(view, R.id.container_image_pu, "field 'containerImagePu'");
    view = finder.findRequiredView(source, R.id.container_product_actions, "field 'containerProductActions'");
    target.containerProductActions = finder.castView(view, R.id.container_product_actions, "field 'containerProductActions'");
    view = finder.findRequiredView(source, R.id.container_price_history_button, "field 'containerPriceHistoryButton'");
    target.containerPriceHistoryButton = finder.castView(view, R.id.container_price_history_button, "field 'containerPriceHistoryButton'");
    view = finder.findRequiredView(source, R.id.container_sorting_button, "field 'containerSortingButton'");
    target.containerSortingButton = finder.castView(view, R.id.container_sorting_button, "field 'containerSortingButton'");
    view = finder.findRequiredView(source, R.id.container_shipping_simulator, "field 'containerShippingSimulator'");
    target.containerShippingSimulator = finder.castView(view, R.id.container_shipping_simulator, "field 'containerShippingSimulator'");
    view = finder.findRequiredView(source, R.id.layout_alert_available, "field 'alertProductAvailable'");
    target.alertProductAvailable = finder.castView(view, R.id.layout_alert_available, "field 'alertProductAvailable'");
    view = finder.findRequiredView(source, R.id.container_product_info, "field 'containerProductInfo'");
    target.containerProductInfo = finder.castView(view, R.id.container_product_info, "field 'containerProductInfo'");
    view = finder.findRequiredView(source, R.id.switch_alert, "field 'alertSwitch'");
    target.alertSwitch = finder.castView(view, R.id.switch_alert, "field 'alertSwitch'");
    view = finder.findRequiredView(source, R.id.product_rating_bar, "field 'productRatingBar'");
    target.productRatingBar = finder.castView(view, R.id.product_rating_bar, "field 'productRatingBar'");
    view = finder.findRequiredView(source, R.id.progress_bar_shipping, "field 'progressBarShipping'");
    target.progressBarShipping = finder.castView(view, R.id.progress_bar_shipping, "field 'progressBarShipping'");
    view = finder.findRequiredView(source, R.id.btn_price_history, "field 'btnPriceHistory'");
    target.btnPriceHistory = finder.castView(view, R.id.btn_price_history, "field 'btnPriceHistory'");
    view = finder.findRequiredView(source, R.id.btn_sorting, "field 'btnSorting'");
    target.btnSorting = finder.castView(view, R.id.btn_sorting, "field 'btnSorting'");
    view = finder.findRequiredView(source, R.id.btn_change_zip, "field 'btnChangeZipcode'");
    target.btnChangeZipcode = finder.castView(view, R.id.btn_change_zip, "field 'btnChangeZipcode'");
    return unbinder;
  }

  /**
   * Overridable hook. A subclass binder can return its own InnerUnbinder subclass that also clears
   * its extra fields, without changing bind.
   */
  protected ProductHeaderViewHolder$$ViewBinder$InnerUnbinder<T> createUnbinder(T target) {
    return new ProductHeaderViewHolder$$ViewBinder$InnerUnbinder<>(target);
  }
}
