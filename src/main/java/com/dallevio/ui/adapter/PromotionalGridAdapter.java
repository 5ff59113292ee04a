/*
 * Shows a list of promotional items as a RecyclerView grid, one HListItemViewHolder per item. The
 * items and their InitContainer are loaded together through setContainer, either from the
 * five-argument constructor or later, and every bind passes the same container and the stored card
 * width to the holder. The category string picks the item layout, so it must be non-null before
 * the first view is created. Holders are registered on BusUtil only while attached to the window.
 */
package com.dallevio.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.buscape.MainPack.R;

import com.dallevio.model.InitContainer;
import com.dallevio.model.InitItem;
import com.dallevio.ui.viewholder.init.HListItemViewHolder;
import com.dallevio.util.BusUtil;

import java.util.ArrayList;
import java.util.List;

public class PromotionalGridAdapter extends RecyclerView.Adapter<HListItemViewHolder> {

    /**
     * Owned by the adapter: setContainer copies into it rather than keeping the caller's list, so
     * later changes to that list do not reach the grid.
     */
    private ArrayList<InitItem> displayedItems = new ArrayList<>();
    private InitContainer mContainer;

    /**
     * Stored but not read by any code shown here.
     */
    private int numColumns;
    private int cardWidth;

    private String mGaCategory;


    public PromotionalGridAdapter(String gaCategory, int numColumns, int cardColumn){

        this.numColumns = numColumns;
        this.cardWidth = cardColumn;

        mGaCategory = gaCategory;
    }

    /**
     * Delegates the plain fields to the three-argument constructor first, so setContainer runs on
     * a fully set-up adapter.
     */
    public PromotionalGridAdapter(InitContainer iContainer, String gaCategory, List<InitItem> items, int numColumns, int cardColumn) {
        this(gaCategory, numColumns, cardColumn);

        setContainer(iContainer, items);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }

    @Override
    public HListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View view;

        // Exact, case-sensitive match: only "Promocional" gets the no-margin layout, and any other
        // value gets the standard item layout.
        if (mGaCategory.equals("Promocional"))
            view = inflater.inflate(R.layout.init_hlist_item_no_margin, parent, false);
        else
            view = inflater.inflate(R.layout.init_hlist_item, parent, false);

        return new HListItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HListItemViewHolder holder, final int position) {
        final InitItem item = displayedItems.get(position);

        // Every holder gets the same container and width, so the position only selects the item.
        holder.init(item, mContainer, Math.round(cardWidth));
    }

    @Override
    public void onViewAttachedToWindow(HListItemViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        // Registering on attach and unregistering on detach keeps a holder subscribed only while
        // it is on screen, and a recycled holder is never registered twice.
        BusUtil.register(holder);
    }

    @Override
    public void onViewDetachedFromWindow(HListItemViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        BusUtil.unregister(holder);
    }

    @Override
    public int getItemCount() {
        return displayedItems.size();
    }

    public void setContainer(InitContainer container, List<InitItem> items) {
        mContainer = container;

        // Clear before addAll so the call replaces the items rather than appending, then redraw
        // the whole grid.
        displayedItems.clear();
        displayedItems.addAll(items);

        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy, so edits made through it show only after the
     * adapter is notified.
     */
    public ArrayList<InitItem> getItems() {
        return displayedItems;
    }
}
