/*
 * Lists related categories as text rows that open the category link when tapped. The constructor
 * keeps the caller's list, and each ViewHolder captures that same list, the slide animation and
 * the analytics category. A tap uses the holder's current adapter position to look up the
 * category. It then logs an analytics event, hands an intent built from the category link to
 * ClickToOpenManager and collapses the sliding panel.
 */
package com.dallevio.ui.adapter;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

import com.dallevio.manager.ClickToOpenManager;
import com.dallevio.model.Category;
import com.dallevio.ui.callback.ViewOnClickListener;
import com.dallevio.ui.fx.SlideAnimation;
import com.dallevio.util.tracker.GAUtil;

import java.util.ArrayList;
import java.util.List;

public class RelatedCategoriesAdapter extends RecyclerView.Adapter<RelatedCategoriesAdapter.ViewHolder> {

    /**
     * The initial empty list is always replaced by the constructor with the caller's list, which
     * is kept as is, not copied.
     */
    private List<Category> categories = new ArrayList<>();
    private SlideAnimation slideAnimation;
    private String gaCategory;


    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        public ViewHolder(final View v, final List<Category> categories, final SlideAnimation slideAnimation, final String gaCategory) {
            super(v);
            // The row layout's root must be a TextView, because the whole inflated view is cast
            // and used as the label.
            textView = (TextView) v;
            v.setOnClickListener(new ViewOnClickListener() {

                @Override
                public void onClick() {
                    // The position is read at tap time rather than fixed at bind time, so a
                    // recycled holder resolves to the category it now shows.
                    int position = getAdapterPosition();
                    // While the adapter is updating, the holder can have no position, and indexing
                    // the list with it would fail, so the tap is ignored.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Category category = categories.get(position);
                    // The event value is the row index, for example 2 for the third row.
                    GAUtil.with(v.getContext()).setEvent(gaCategory, "Acessar categoria", category.getName(), Long.valueOf(getAdapterPosition()));
                    Intent intent = new Intent();
                    // The intent carries only the category link as its data URI, and
                    // ClickToOpenManager decides where it leads.
                    intent.setData(Uri.parse(category.getLink()));

                    ClickToOpenManager.next(intent, v.getContext());
                    // The panel collapses after the navigation is started.
                    slideAnimation.collapse();
                }
            });
        }
    }

    public RelatedCategoriesAdapter(String category, List<Category> categories, SlideAnimation slideAnimation) {
        this.gaCategory = category;
        this.categories = categories;
        this.slideAnimation = slideAnimation;
    }

    @Override
    public RelatedCategoriesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_related_categories, parent, false);
        ViewHolder vh = new ViewHolder(v, categories, slideAnimation, gaCategory);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Category category = categories.get(position);
        holder.textView.setText(category.getName());

    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

}
