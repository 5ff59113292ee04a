/*
 * Binds the container_tutorial view into MainFragmentActivity.containerTutorial on top of the
 * drawer activity's bindings. bind lets the parent binder run first and returns the unbinder it
 * got back, which it casts to this activity's unbinder type that createUnbinder supplies.
 */
package com.dallevio.search.flow;

import android.view.View;
import android.view.ViewGroup;

import br.com.buscape.MainPack.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dallevio.ui.activity.MenuDrawerFragmentActivity$$ViewBinder;

/** @hide */
public class MainFragmentActivity$$ViewBinder<T extends MainFragmentActivity> extends MenuDrawerFragmentActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    MainFragmentActivity$$ViewBinder$InnerUnbinder unbinder = (MainFragmentActivity$$ViewBinder$InnerUnbinder) super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the given field description when the layout has no
    // container_tutorial view, so bind never returns with the field unset.
    view = finder.findRequiredView(source, R.id.container_tutorial, "field 'containerTutorial'");
    target.containerTutorial = (ViewGroup) finder.castView(view, R.id.container_tutorial, "field 'containerTutorial'");

    return unbinder;
  }

  @Override
  protected MainFragmentActivity$$ViewBinder$InnerUnbinder<T> createUnbinder(T target) {
    return new MainFragmentActivity$$ViewBinder$InnerUnbinder<T>(target);
  }
}
