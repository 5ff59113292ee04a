/*
 * Binds the filled payment stub's views into its target by resource id and wires the overflow
 * button so that a click calls showPopUpMenuOptions. bind looks up each required view, casts it to
 * the field's type and returns the unbinder made by createUnbinder, which keeps the overflow view.
 */
package com.dallevio.ui.fragment;

import android.view.View;

import br.com.buscape.MainPack.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class CartFragment$PaymentStubViewFilled$$ViewBinder<T extends CartFragment$PaymentStubViewFilled> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup because the overflow view is stored on it partway
    // through binding.
    CartFragment$PaymentStubViewFilled$$ViewBinder$InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.etSecurityCode = finder.castView(finder.<View>findRequiredView(source, R.id.et_security_code, "field 'etSecurityCode'"), R.id.et_security_code, "field 'etSecurityCode'"
      );
    // The overflow view is held in `view` because it is cast into btnOverflow, saved on the
    // unbinder and given the click listener. Its description names both the field and the method,
    // so a failed lookup reports both.
    view = finder.findRequiredView(source, R.id.btn_more_options_payment, "field 'btnOverflow' and method 'showPopUpMenuOptions'");
    target.btnOverflow = finder.castView(view, R.id.btn_more_options_payment, "field 'btnOverflow'"
      );
    unbinder.overflowView = view;
    // The debouncing base class filters rapid repeat clicks, so a quick double tap opens the menu
    // only once.
    view.setOnClickListener(new OverflowClickListener(this, target));
    target.containerSecurityCode = finder.castView(finder.<View>findRequiredView(source, R.id.container_security_code, "field 'containerSecurityCode'"), R.id.container_security_code, "field 'containerSecurityCode'"
      );
    target.tvCardNumber = finder.castView(finder.<View>findRequiredView(source, R.id.tv_card_number, "field 'tvCardNumber'"), R.id.tv_card_number, "field 'tvCardNumber'"
      );
    target.tvLabelInstallments = finder.castView(finder.<View>findRequiredView(source, R.id.tv_label_installments, "field 'tvLabelInstallments'"), R.id.tv_label_installments, "field 'tvLabelInstallments'"
      );
    target.spInstallments = finder.castView(finder.<View>findRequiredView(source, R.id.sp_installments, "field 'spInstallments'"), R.id.sp_installments, "field 'spInstallments'"
      );
    return unbinder;
  }

  /**
   * This is protected so a subclass can return its own unbinder. bind calls it once, before any
   * view is looked up.
   */
  protected CartFragment$PaymentStubViewFilled$$ViewBinder$InnerUnbinder<T> createUnbinder(T target) {
    return new CartFragment$PaymentStubViewFilled$$ViewBinder$InnerUnbinder<T>(target);
  }

  /**
   * Keeps the binder and the target. doClick ignores the clicked view and forwards to the target's
   * showPopUpMenuOptions.
   */
  static class OverflowClickListener extends DebouncingOnClickListener {
    final CartFragment$PaymentStubViewFilled$$ViewBinder binder;
    final CartFragment$PaymentStubViewFilled target;

    OverflowClickListener(CartFragment$PaymentStubViewFilled$$ViewBinder binder, CartFragment$PaymentStubViewFilled target) {
        this.binder = binder;
        this.target = target;
    }

    public void doClick(View view) {
        this.target.showPopUpMenuOptions();
    }
  }
}
