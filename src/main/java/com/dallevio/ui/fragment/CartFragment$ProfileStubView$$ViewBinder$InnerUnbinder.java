/*
 * Clears the profile stub's bindings. unbind removes the focus listeners that the binder set on
 * the CPF, name, phone and password views, then nulls every bound field. The binder fills the four
 * View fields during bind, and unbind throws on a second call because the target is cleared after
 * the first.
 */
package com.dallevio.ui.fragment;

import android.view.View;

import butterknife.Unbinder;

public class CartFragment$ProfileStubView$$ViewBinder$InnerUnbinder<T extends CartFragment$ProfileStubView>implements Unbinder {
  private T target;

  View cpfView;

  View nameView;

  View phoneView;

  View passwordView;

  protected CartFragment$ProfileStubView$$ViewBinder$InnerUnbinder(T target) {

    this.target = target;
  }

  @Override
  public final void unbind() {
    T target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    unbind(target);
    this.target = null;
  }

  protected void unbind(T target) {
    target.etEmail = null;

    // Listeners are removed through the stored views, since the matching target field is nulled
    // right after.
    cpfView.setOnFocusChangeListener(null);
    target.etCpf = null;

    nameView.setOnFocusChangeListener(null);
    target.etName = null;

    phoneView.setOnFocusChangeListener(null);
    target.etPhone = null;

    passwordView.setOnFocusChangeListener(null);
    target.etPassword = null;
    target.tbPassword = null;
    target.containerStepRegistration = null;
    target.rowPassword = null;
    target.tilCpf = null;
    target.tilEmail = null;
    target.tilPassword = null;
    target.tilName = null;
    target.tilPhone = null;
  }
}
