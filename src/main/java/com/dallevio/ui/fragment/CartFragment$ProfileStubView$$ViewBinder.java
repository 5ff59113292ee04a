/*
 * Binds the profile stub's form views into its target by resource id and routes focus changes on
 * the CPF, name, phone and password fields to the target's onFocusChange methods. bind looks up
 * and casts each required view. For those four fields it also records the view on the unbinder
 * from createUnbinder, so unbind can remove the listener later. Each listener class keeps the
 * binder and the target and forwards only the hasFocus flag.
 */
package com.dallevio.ui.fragment;

import android.view.View;

import br.com.buscape.MainPack.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class CartFragment$ProfileStubView$$ViewBinder<T extends CartFragment$ProfileStubView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup because each view that gets a listener is stored on
    // it as soon as it is found.
    CartFragment$ProfileStubView$$ViewBinder$InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the description text when the id is missing from the layout.
    // castView fails when the view is not the field's declared type, so a layout mismatch shows up
    // at bind time rather than later as a null field.
    target.etEmail = finder.castView(finder.<View>findRequiredView(source, R.id.et_email, "field 'etEmail'"), R.id.et_email, "field 'etEmail'"
      );
    // `view` is reused for the four listener fields. Each one is cast into its field, saved on the
    // unbinder and given its listener before the next lookup overwrites `view`.
    view = finder.findRequiredView(source, R.id.et_cpf, "field 'etCpf' and method 'onFocusChangeCpf'");
    target.etCpf = finder.castView(view, R.id.et_cpf, "field 'etCpf'"
      );
    unbinder.cpfView = view;
    view.setOnFocusChangeListener(new CpfFocusListener(this, target));
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName' and method 'onFocusChangeName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'"
      );
    unbinder.nameView = view;
    view.setOnFocusChangeListener(new NameFocusListener(this, target));
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone' and method 'onFocusChangePhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'"
      );
    unbinder.phoneView = view;
    view.setOnFocusChangeListener(new PhoneFocusListener(this, target));
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword' and method 'onFocusChangePassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'"
      );
    unbinder.passwordView = view;
    view.setOnFocusChangeListener(new PasswordFocusListener(this, target));
    // From here on, views get no listener and are not kept on the unbinder, so unbinding them only
    // means nulling their fields.
    target.tbPassword = finder.castView(finder.<View>findRequiredView(source, R.id.toggle_view_password, "field 'tbPassword'"), R.id.toggle_view_password, "field 'tbPassword'"
      );
    target.containerStepRegistration = finder.castView(finder.<View>findRequiredView(source, R.id.container_step_registration, "field 'containerStepRegistration'"), R.id.container_step_registration, "field 'containerStepRegistration'"
      );
    target.rowPassword = finder.castView(finder.<View>findRequiredView(source, R.id.row_profile_password, "field 'rowPassword'"), R.id.row_profile_password, "field 'rowPassword'"
      );
    target.tilCpf = finder.castView(finder.<View>findRequiredView(source, R.id.til_cpf, "field 'tilCpf'"), R.id.til_cpf, "field 'tilCpf'"
      );
    target.tilEmail = finder.castView(finder.<View>findRequiredView(source, R.id.til_email, "field 'tilEmail'"), R.id.til_email, "field 'tilEmail'"
      );
    target.tilPassword = finder.castView(finder.<View>findRequiredView(source, R.id.til_password, "field 'tilPassword'"), R.id.til_password, "field 'tilPassword'"
      );
    target.tilName = finder.castView(finder.<View>findRequiredView(source, R.id.til_name, "field 'tilName'"), R.id.til_name, "field 'tilName'"
      );
    target.tilPhone = finder.castView(finder.<View>findRequiredView(source, R.id.til_phone, "field 'tilPhone'"), R.id.til_phone, "field 'tilPhone'"
      );
    return unbinder;
  }

  /**
   * This is protected so a subclass can return its own unbinder type. bind calls it once per
   * binding.
   */
  protected CartFragment$ProfileStubView$$ViewBinder$InnerUnbinder<T> createUnbinder(T target) {
    return new CartFragment$ProfileStubView$$ViewBinder$InnerUnbinder<T>(target);
  }

  /**
   * Forwards focus changes on the CPF field to onFocusChangeCpf. The view argument is ignored
   * because each listener instance is attached to a single field.
   */
  static class CpfFocusListener implements View.OnFocusChangeListener {
    final CartFragment$ProfileStubView$$ViewBinder binder;

    final CartFragment$ProfileStubView target;

    CpfFocusListener(CartFragment$ProfileStubView$$ViewBinder binder, CartFragment$ProfileStubView target) {

      this.binder = binder;
      this.target = target;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
      // This runs both when the field gains focus and when it loses it, and the target decides
      // what to do from hasFocus.
      target.onFocusChangeCpf(hasFocus);

    }
  }

  /**
   * Same forwarding pattern for the name field, calling onFocusChangeName.
   */
  static class NameFocusListener implements View.OnFocusChangeListener {
    final CartFragment$ProfileStubView$$ViewBinder binder;

    final CartFragment$ProfileStubView target;

    NameFocusListener(CartFragment$ProfileStubView$$ViewBinder binder, CartFragment$ProfileStubView target) {

      this.binder = binder;
      this.target = target;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
      target.onFocusChangeName(hasFocus);

    }
  }

  /**
   * Same forwarding pattern for the phone field, calling onFocusChangePhone.
   */
  static class PhoneFocusListener implements View.OnFocusChangeListener {
    final CartFragment$ProfileStubView$$ViewBinder binder;

    final CartFragment$ProfileStubView target;

    PhoneFocusListener(CartFragment$ProfileStubView$$ViewBinder binder, CartFragment$ProfileStubView target) {

      this.binder = binder;
      this.target = target;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
      target.onFocusChangePhone(hasFocus);

    }
  }

  /**
   * Same forwarding pattern for the password field, calling onFocusChangePassword.
   */
  static class PasswordFocusListener implements View.OnFocusChangeListener {
    final CartFragment$ProfileStubView$$ViewBinder binder;

    final CartFragment$ProfileStubView target;

    PasswordFocusListener(CartFragment$ProfileStubView$$ViewBinder binder, CartFragment$ProfileStubView target) {

      this.binder = binder;
      this.target = target;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
      target.onFocusChangePassword(hasFocus);

    }
  }
}
