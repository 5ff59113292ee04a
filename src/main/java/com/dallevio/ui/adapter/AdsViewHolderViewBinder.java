/*
 * Binds an AdsViewHolder's ad container: it finds the required view by its id, casts it to
 * ViewGroup and stores it in the holder's field. It returns an unbinder that later sets that field
 * back to null. Each unbinder can clear its target only once, because it drops its target
 * reference after the first unbind.
 */
package com.dallevio.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import br.com.buscape.MainPack.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class AdsViewHolderViewBinder<T extends InitHListAdapter.AdsViewHolder> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.ad_container, "field 'adContainer'");
        target.adContainer = (ViewGroup) finder.castView(view, R.id.ad_container, "field 'adContainer'");
        return unbinder;
    }

    /**
     * Subclasses can override this to return an unbinder subclass whose unbind(T) also clears
     * fields of their own.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    public static class InnerUnbinder<T extends InitHListAdapter.AdsViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.adContainer = null;
        }
    }
}
