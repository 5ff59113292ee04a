/*
 * Releases the MainFragmentActivity view reference set by its view binder. unbind first runs the
 * parent unbinder for the drawer activity's views, then sets containerTutorial to null.
 */
package com.dallevio.search.flow;

import com.dallevio.ui.activity.MenuDrawerFragmentActivity$$ViewBinder;

/** @hide */
public class MainFragmentActivity$$ViewBinder$InnerUnbinder<T extends MainFragmentActivity> extends MenuDrawerFragmentActivity$$ViewBinder.InnerUnbinder<T> {
  protected MainFragmentActivity$$ViewBinder$InnerUnbinder(T target) {
    super(target);
  }

  @Override protected void unbind(T target) {
    super.unbind(target);

    target.containerTutorial = null;
  }
}
