/*
 * Binds the views of OfferActivity's layout to its fields and wires three click or select
 * handlers, on top of what OfferCommonActivity$$ViewBinder binds. bind first lets the parent bind
 * the common fields and obtain the unbinder from createUnbinder. It then resolves each id in the
 * source, casts the view to the field's type, and stores the views that carry listeners in the
 * unbinder so they can be detached later. The three handler classes forward each event to the
 * matching method on the same target.
 */
package com.dallevio.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import br.com.buscape.MainPack.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class OfferActivity$$ViewBinder<T extends OfferActivity> extends OfferCommonActivity$$ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, which fails with the given description when the id is
   * missing from the layout. A layout change that drops one of these ids therefore breaks binding
   * for the whole screen.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast requires the parent's bind to return the unbinder built by createUnbinder below,
    // which is this binder's inner unbinder type.
    OfferActivity$$ViewBinder$InnerUnbinder unbinder = (OfferActivity$$ViewBinder$InnerUnbinder) super.bind(finder, target, source);
    View view;
    // castView converts the found view to the declared field type, using the id and description to
    // report a type mismatch.
    target.mRootLayout = finder.castView(finder.findRequiredView(source, R.id.layout_root, "field 'mRootLayout'"), R.id.layout_root, "field 'mRootLayout'");
    target.price = finder.castView(finder.findRequiredView(source, R.id.tv_price, "field 'price'"), R.id.tv_price, "field 'price'");
    target.tvInstallments = finder.castView(finder.findRequiredView(source, R.id.tv_installments, "field 'tvInstallments'"), R.id.tv_installments, "field 'tvInstallments'");
    target.tvPriceCash = finder.castView(finder.findRequiredView(source, R.id.tv_price_cash, "field 'tvPriceCash'"), R.id.tv_price_cash, "field 'tvPriceCash'");
    target.tvProductName = finder.castView(finder.findRequiredView(source, R.id.tv_product_name, "field 'tvProductName'"), R.id.tv_product_name, "field 'tvProductName'");
    target.tvGalleryZoom = finder.castView(finder.findRequiredView(source, R.id.tv_gallery_zoom, "field 'tvGalleryZoom'"), R.id.tv_gallery_zoom, "field 'tvGalleryZoom'");
    target.tvLabelVariations = finder.castView(finder.findRequiredView(source, R.id.tv_label_variations, "field 'tvLabelVariations'"), R.id.tv_label_variations, "field 'tvLabelVariations'");
    target.tvQuantity = finder.castView(finder.findRequiredView(source, R.id.tv_quantity, "field 'tvQuantity'"), R.id.tv_quantity, "field 'tvQuantity'");
    target.tvStoreName = finder.castView(finder.findRequiredView(source, R.id.tv_img_store_placeholder, "field 'tvStoreName'"), R.id.tv_img_store_placeholder, "field 'tvStoreName'");
    target.sellerRatingTotal = finder.castView(finder.findRequiredView(source, R.id.seller_rating_total, "field 'sellerRatingTotal'"), R.id.seller_rating_total, "field 'sellerRatingTotal'");
    target.tvHeaderShipping = finder.castView(finder.findRequiredView(source, R.id.tv_header_shipping, "field 'tvHeaderShipping'"), R.id.tv_header_shipping, "field 'tvHeaderShipping'");
    target.tvLabelSellerContact = finder.castView(finder.findRequiredView(source, R.id.tv_label_contact, "field 'tvLabelSellerContact'"), R.id.tv_label_contact, "field 'tvLabelSellerContact'");
    target.tvHtmlFreeText = finder.castView(finder.findRequiredView(source, R.id.tv_html_free_text, "field 'tvHtmlFreeText'"), R.id.tv_html_free_text, "field 'tvHtmlFreeText'");
    target.containerVariations = finder.castView(finder.findRequiredView(source, R.id.container_variations, "field 'containerVariations'"), R.id.container_variations, "field 'containerVariations'");
    target.contentShipping = finder.castView(finder.findRequiredView(source, R.id.content_shipping, "field 'contentShipping'"), R.id.content_shipping, "field 'contentShipping'");
    target.contentShippingOptions = finder.castView(finder.findRequiredView(source, R.id.content_shipping_options, "field 'contentShippingOptions'"), R.id.content_shipping_options, "field 'contentShippingOptions'");
    target.contentOfferDetails = finder.castView(finder.findRequiredView(source, R.id.content_offer_details, "field 'contentOfferDetails'"), R.id.content_offer_details, "field 'contentOfferDetails'");
    target.expandableViewGroup = finder.castView(finder.findRequiredView(source, R.id.expandable_view_group, "field 'expandableViewGroup'"), R.id.expandable_view_group, "field 'expandableViewGroup'");
    target.containerSellerContacts = finder.castView(finder.findRequiredView(source, R.id.container_seller_contacts, "field 'containerSellerContacts'"), R.id.container_seller_contacts, "field 'containerSellerContacts'");
    target.mScrollView = finder.castView(finder.findRequiredView(source, R.id.scrollview, "field 'mScrollView'"), R.id.scrollview, "field 'mScrollView'");
    target.imgProduct = finder.castView(finder.findRequiredView(source, R.id.img_product, "field 'imgProduct'"), R.id.img_product, "field 'imgProduct'");
    target.imgLogoStore = finder.castView(finder.findRequiredView(source, R.id.img_store, "field 'imgLogoStore'"), R.id.img_store, "field 'imgLogoStore'");
    target.imgEbitStamp = finder.castView(finder.findRequiredView(source, R.id.img_ebit_stamp, "field 'imgEbitStamp'"), R.id.img_ebit_stamp, "field 'imgEbitStamp'");
    // The spinner is looked up once into view because it is used three times: as the spVariations
    // field, as the unbinder's handle, and as the target of the item-selected listener.
    view = finder.findRequiredView(source, R.id.sp_variations, "field 'spVariations' and method 'onVariationItemClick'");
    target.spVariations = finder.castView(view, R.id.sp_variations, "field 'spVariations'");
    // The unbinder keeps this reference so it can clear the listener even after
    // target.spVariations has been set to null.
    unbinder.variationsView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new VariationItemSelectedListener(this, target));
    target.spQuantity = finder.castView(finder.findRequiredView(source, R.id.sp_quantity, "field 'spQuantity'"), R.id.sp_quantity, "field 'spQuantity'");
    // The gallery container is stored as a plain View, so no castView is needed before assigning
    // it.
    view = finder.findRequiredView(source, R.id.container_image_pu, "field 'galleryContainerClickable' and method 'showImagesGallery'");
    target.galleryContainerClickable = view;
    unbinder.galleryView = view;
    // Taps are debounced by DebouncingOnClickListener and then open the image gallery.
    view.setOnClickListener(new GalleryClickListener(this, target));
    // dividerVariation is also a plain View, so the found view is assigned without a cast.
    target.dividerVariation = finder.findRequiredView(source, R.id.divider_variation, "field 'dividerVariation'");
    target.progressBar = finder.castView(finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'"), R.id.progress_bar, "field 'progressBar'");
    target.sellerRatingBar = finder.castView(finder.findRequiredView(source, R.id.store_rating_bar, "field 'sellerRatingBar'"), R.id.store_rating_bar, "field 'sellerRatingBar'");
    target.etZipCode = finder.castView(finder.findRequiredView(source, R.id.et_zip_code_shipping, "field 'etZipCode'"), R.id.et_zip_code_shipping, "field 'etZipCode'");
    target.expandableLayoutSellerInfo = finder.castView(finder.findRequiredView(source, R.id.expandable_layout_seller_info, "field 'expandableLayoutSellerInfo'"), R.id.expandable_layout_seller_info, "field 'expandableLayoutSellerInfo'");
    target.expandableLayoutOfferDetails = finder.castView(finder.findRequiredView(source, R.id.expandable_layout_offer_details, "field 'expandableLayoutOfferDetails'"), R.id.expandable_layout_offer_details, "field 'expandableLayoutOfferDetails'");
    target.tilZipCodeShipping = finder.castView(finder.findRequiredView(source, R.id.til_zip_code_shipping, "field 'tilZipCodeShipping'"), R.id.til_zip_code_shipping, "field 'tilZipCodeShipping'");
    target.viewStubSellerInfo = finder.castView(finder.findRequiredView(source, R.id.view_stub_seller_info, "field 'viewStubSellerInfo'"), R.id.view_stub_seller_info, "field 'viewStubSellerInfo'");
    target.rgShippingOptions = finder.castView(finder.findRequiredView(source, R.id.rg_shipping, "field 'rgShippingOptions'"), R.id.rg_shipping, "field 'rgShippingOptions'");
    // The button is bound only for its click handler and has no field on the activity, so the
    // unbinder reference is the only one kept.
    view = finder.findRequiredView(source, R.id.btn_calculate_shipping, "method 'calculateShipping'");
    unbinder.calculateShippingView = view;
    view.setOnClickListener(new CalculateShippingClickListener(this, target));
    return unbinder;
  }

  /**
   * Called through the parent's bind, so the unbinder exists before any of this class's views are
   * looked up.
   */
  @Override protected OfferActivity$$ViewBinder$InnerUnbinder<T> createUnbinder(T target) {
    return new OfferActivity$$ViewBinder$InnerUnbinder<T>(target);
  }
}
