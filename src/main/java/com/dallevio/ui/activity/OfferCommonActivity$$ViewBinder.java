package com.dallevio.ui.activity;

import android.view.View;

import br.com.buscape.MainPack.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds the views both offer screens share. The subclass binders call this first and cast the
 * unbinder, which they supply through createUnbinder.
 */
public class OfferCommonActivity$$ViewBinder<T extends OfferCommonActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    OfferCommonActivity$$ViewBinder$InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.btn_buy, "field 'btnBuy'");
    target.btnBuy = finder.castView(view, R.id.btn_buy, "field 'btnBuy'");
    return unbinder;
  }

  protected OfferCommonActivity$$ViewBinder$InnerUnbinder<T> createUnbinder(T target) {
    return new OfferCommonActivity$$ViewBinder$InnerUnbinder<T>(target);
  }
}
