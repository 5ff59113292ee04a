/*
 * Clears every view field bound into the ticket-form fragment so the fragment stops holding its
 * views. unbind() works once on the stored target and then drops it, so a second call fails.
 * Subclasses can override the protected unbind(T) to clear further fields.
 */
package com.dallevio.ui.fragment;

import butterknife.Unbinder;

public class ProtegeOpenTicketFragment$$ViewBinder$InnerUnbinder<T extends ProtegeOpenTicketFragment> implements Unbinder {
  private T target;

  protected ProtegeOpenTicketFragment$$ViewBinder$InnerUnbinder(T target) {
    this.target = target;
  }

  @Override
  public final void unbind() {
    // A null target means the bindings were already cleared, so a repeated unbind fails loudly
    // rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    unbind(target);
    target = null;
  }

  protected void unbind(T target) {
    target.etName = null;
    target.etPhone = null;
    target.etCPF = null;
    target.etEmail = null;
    target.etStoreName = null;
    target.etOrderId = null;
    target.spPaymentOptions = null;
    target.etPurchaseDate = null;
    target.etProductName = null;
    target.etOrderValue = null;
    target.rgStoreContacted = null;
    target.containerStoreReply = null;
    target.etStoreProtocolNumber = null;
    target.etStoreReply = null;
    target.btnSend = null;
    target.tilCpf = null;
    target.tilEmail = null;
    target.tilName = null;
    target.tilStoreName = null;
    target.tilOrderId = null;
    target.tilPurchaseDate = null;
    target.tilProductName = null;
    target.tilOrderValue = null;
    target.tilStoreProtocolNumber = null;
    target.tilStoreReply = null;
    target.tilPhone = null;
  }
}
