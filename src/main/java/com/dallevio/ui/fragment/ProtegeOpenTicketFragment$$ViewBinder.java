/*
 * Looks up each view the ticket-form fragment needs in the inflated layout, by resource id, and
 * stores it in the matching fragment field. It then returns an unbinder that later sets those same
 * fields back to null. The unbinder is created first, holding the target, and is returned only
 * after every lookup succeeds. Each field takes two calls: findRequiredView locates the view and
 * castView checks it against the field's type, with the quoted field name used only for the error
 * message. The layout must therefore contain every id listed here, each with the right widget
 * type.
 */
package com.dallevio.ui.fragment;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;

import br.com.buscape.MainPack.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class ProtegeOpenTicketFragment$$ViewBinder<T extends ProtegeOpenTicketFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created before the lookups so it is ready to return; if any lookup throws, it is never
    // handed out.
    ProtegeOpenTicketFragment$$ViewBinder$InnerUnbinder<T> unbinder = createUnbinder(target);
    // Reused scratch variable: each findRequiredView result is only needed until the cast on the
    // following line.
    View view;
    // ButterKnife's findRequiredView throws an IllegalStateException naming the field when the id
    // is absent, so a missing view stops binding at that point and the later fields stay unset.
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.<EditText>castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.<EditText>castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_cpf, "field 'etCPF'");
    target.etCPF = finder.<EditText>castView(view, R.id.et_cpf, "field 'etCPF'");
    view = finder.findRequiredView(source, R.id.et_email, "field 'etEmail'");
    target.etEmail = finder.<EditText>castView(view, R.id.et_email, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.et_store_name, "field 'etStoreName'");
    target.etStoreName = finder.<EditText>castView(view, R.id.et_store_name, "field 'etStoreName'");
    view = finder.findRequiredView(source, R.id.et_order_id, "field 'etOrderId'");
    target.etOrderId = finder.<EditText>castView(view, R.id.et_order_id, "field 'etOrderId'");
    view = finder.findRequiredView(source, R.id.sp_payment_method, "field 'spPaymentOptions'");
    // The payment spinner is the only Spinner bound here; the other inputs are EditText fields,
    // plus the radio group and container below.
    target.spPaymentOptions = finder.<Spinner>castView(view, R.id.sp_payment_method, "field 'spPaymentOptions'");
    view = finder.findRequiredView(source, R.id.et_purchase_date, "field 'etPurchaseDate'");
    target.etPurchaseDate = finder.<EditText>castView(view, R.id.et_purchase_date, "field 'etPurchaseDate'");
    view = finder.findRequiredView(source, R.id.et_product_name, "field 'etProductName'");
    target.etProductName = finder.<EditText>castView(view, R.id.et_product_name, "field 'etProductName'");
    view = finder.findRequiredView(source, R.id.et_order_value, "field 'etOrderValue'");
    target.etOrderValue = finder.<EditText>castView(view, R.id.et_order_value, "field 'etOrderValue'");
    view = finder.findRequiredView(source, R.id.rg_store_contacted, "field 'rgStoreContacted'");
    target.rgStoreContacted = finder.<RadioGroup>castView(view, R.id.rg_store_contacted, "field 'rgStoreContacted'");
    // Bound as a LinearLayout because the fragment adds the protocol and reply layouts into it and
    // removes them again.
    view = finder.findRequiredView(source, R.id.container_store_reply, "field 'containerStoreReply'");
    target.containerStoreReply = finder.<LinearLayout>castView(view, R.id.container_store_reply, "field 'containerStoreReply'");
    view = finder.findRequiredView(source, R.id.et_store_protocol_number, "field 'etStoreProtocolNumber'");
    target.etStoreProtocolNumber = finder.<EditText>castView(view, R.id.et_store_protocol_number, "field 'etStoreProtocolNumber'");
    view = finder.findRequiredView(source, R.id.et_store_reply, "field 'etStoreReply'");
    target.etStoreReply = finder.<EditText>castView(view, R.id.et_store_reply, "field 'etStoreReply'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend'");
    target.btnSend = finder.<Button>castView(view, R.id.btn_send, "field 'btnSend'");
    // The TextInputLayout wrappers are bound after the inputs; the fragment's validators receive
    // these wrappers, not the EditText fields.
    view = finder.findRequiredView(source, R.id.til_cpf, "field 'tilCpf'");
    target.tilCpf = finder.<TextInputLayout>castView(view, R.id.til_cpf, "field 'tilCpf'");
    view = finder.findRequiredView(source, R.id.til_email, "field 'tilEmail'");
    target.tilEmail = finder.<TextInputLayout>castView(view, R.id.til_email, "field 'tilEmail'");
    view = finder.findRequiredView(source, R.id.til_name, "field 'tilName'");
    target.tilName = finder.<TextInputLayout>castView(view, R.id.til_name, "field 'tilName'");
    view = finder.findRequiredView(source, R.id.til_store_name, "field 'tilStoreName'");
    target.tilStoreName = finder.<TextInputLayout>castView(view, R.id.til_store_name, "field 'tilStoreName'");
    view = finder.findRequiredView(source, R.id.til_order_id, "field 'tilOrderId'");
    target.tilOrderId = finder.<TextInputLayout>castView(view, R.id.til_order_id, "field 'tilOrderId'");
    view = finder.findRequiredView(source, R.id.til_purchase_date, "field 'tilPurchaseDate'");
    target.tilPurchaseDate = finder.<TextInputLayout>castView(view, R.id.til_purchase_date, "field 'tilPurchaseDate'");
    view = finder.findRequiredView(source, R.id.til_product_name, "field 'tilProductName'");
    target.tilProductName = finder.<TextInputLayout>castView(view, R.id.til_product_name, "field 'tilProductName'");
    view = finder.findRequiredView(source, R.id.til_order_value, "field 'tilOrderValue'");
    target.tilOrderValue = finder.<TextInputLayout>castView(view, R.id.til_order_value, "field 'tilOrderValue'");
    view = finder.findRequiredView(source, R.id.til_store_protocol_number, "field 'tilStoreProtocolNumber'");
    target.tilStoreProtocolNumber = finder.<TextInputLayout>castView(view, R.id.til_store_protocol_number, "field 'tilStoreProtocolNumber'");
    view = finder.findRequiredView(source, R.id.til_store_reply, "field 'tilStoreReply'");
    target.tilStoreReply = finder.<TextInputLayout>castView(view, R.id.til_store_reply, "field 'tilStoreReply'");
    view = finder.findRequiredView(source, R.id.til_phone, "field 'tilPhone'");
    target.tilPhone = finder.<TextInputLayout>castView(view, R.id.til_phone, "field 'tilPhone'");
    // Returns the same unbinder created at the start, now that every field is set.
    return unbinder;
  }

  /**
   * Protected hook so a subclass binder can return its own unbinder subclass that clears extra
   * fields.
   */
  protected ProtegeOpenTicketFragment$$ViewBinder$InnerUnbinder<T> createUnbinder(T target) {
    return new ProtegeOpenTicketFragment$$ViewBinder$InnerUnbinder<T>(target);
  }
}
