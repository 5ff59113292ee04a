/*
 * Undoes the filled delivery view's bindings by clearing the overflow button's click listener and
 * nulling the three view fields. Only the first unbind() call works; later calls throw
 * IllegalStateException.
 */
package com.dallevio.ui.fragment;

import android.view.View;

import butterknife.Unbinder;

public class CartFragment$DeliverStubViewFilled$$ViewBinder$InnerUnbinder<T extends CartFragment$DeliverStubViewFilled> implements Unbinder {
    /**
     * Only the overflow view gets a listener, so it is the only view kept here.
     */
    View overflowView;
    private T target;

    protected CartFragment$DeliverStubViewFilled$$ViewBinder$InnerUnbinder(T target) {
        this.target = target;
    }

    public final void unbind() {
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        unbind(this.target);
        this.target = null;
    }

    protected void unbind(T target) {
        this.overflowView.setOnClickListener(null);
        target.btnOverflow = null;
        target.containerStepDeliverFilled = null;
        target.tvAddress = null;
    }
}
