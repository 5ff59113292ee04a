/*
 * Binds the six view fields that ProtegeSortingFragment marks with @BindView and returns an object
 * that later releases them. bind finds each required view by id in the source tree, casts it and
 * stores it on the target. The InnerUnbinder it returns keeps the target until unbind nulls every
 * field, and a second unbind throws.
 */
package com.dallevio.ui.fragment;

import android.view.View;

import br.com.buscape.MainPack.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class ProtegeSortingFragment$$ViewBinder<T extends ProtegeSortingFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // createUnbinder is protected, so a subclass can override it to return an unbinder that also
    // clears its own fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field, so a view missing from the layout is reported by
    // field name.
    view = finder.findRequiredView(source, R.id.et_max_delivery_date, "field 'etMaxDeliveryDate'");
    target.etMaxDeliveryDate = finder.castView(view, R.id.et_max_delivery_date, "field 'etMaxDeliveryDate'");
    view = finder.findRequiredView(source, R.id.tv_access_hotsite, "field 'tvOpenHelp'");
    target.tvOpenHelp = finder.castView(view, R.id.tv_access_hotsite, "field 'tvOpenHelp'");
    view = finder.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep'");
    target.btnNextStep = finder.castView(view, R.id.btn_next_step, "field 'btnNextStep'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view = finder.findRequiredView(source, R.id.rg_protege_active, "field 'rgProtegeActive'");
    target.rgProtegeActive = finder.castView(view, R.id.rg_protege_active, "field 'rgProtegeActive'");
    view = finder.findRequiredView(source, R.id.rg_button_clicked, "field 'rgButtonClicked'");
    target.rgButtonClicked = finder.castView(view, R.id.rg_button_clicked, "field 'rgButtonClicked'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  public static class InnerUnbinder<T extends ProtegeSortingFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing the target after the first call makes unbind usable only once per bind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the same six fields that bind assigned, so the fragment no longer holds on to the
     * views.
     */
    protected void unbind(T target) {
      target.etMaxDeliveryDate = null;
      target.tvOpenHelp = null;
      target.btnNextStep = null;
      target.btnCancel = null;
      target.rgProtegeActive = null;
      target.rgButtonClicked = null;
    }
  }
}
