/*
 * Shows one promotional showcase on the home list: a grid previewing the first two steps' worth of
 * the container's items, two spinners that filter by category and sort, and a button that opens
 * the full list. The constructor sizes the grid and subscribes the holder to the event bus, and
 * onBind fills the views from an InitContainer. A spinner change runs refreshList, which posts a
 * PromotionalItemRequest and locks both spinners; onGridLoaded later rereads the same container
 * object, redraws the preview and unlocks them. The context must be a LifecycleOwner, since bus
 * unregistration is tied to its destroy event.
 */
package com.dallevio.ui.viewholder.init;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

import com.dallevio.model.InitContainer;
import com.dallevio.model.InitItem;
import com.dallevio.model.PromotionalCategory;
import com.dallevio.model.PromotionalSort;
import com.dallevio.model.request.PromotionalItemRequest;
import com.dallevio.ui.activity.PromotionalActivity;
import com.dallevio.ui.adapter.PromotionalGridAdapter;
import com.dallevio.ui.callback.ViewOnClickListener;
import com.dallevio.util.BusUtil;
import com.dallevio.util.tracker.GAUtil;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class PromotionalViewHolder extends ContainerViewHolder {

    private TextView tvTitle;
    private RecyclerView grid;
    private TextView btnMore;
    Spinner spType;
    Spinner spRange;
    private PromotionalGridAdapter mAdapter;
    /**
     * Column count, computed once in the constructor from the screen width and also handed to the
     * adapter.
     */
    private int cols;
    Context ctx;
    PromotionalCategory currentCategory;
    PromotionalSort currentSort;
    int currentCategoryIndex;
    int currentSortIndex;
    /**
     * Container from the latest onBind; fullItemList copies its item list, so the preview sublist
     * and the intent extra do not share the container's own list object.
     */
    InitContainer mInitContainer;
    ArrayList<InitItem> fullItemList;


    public PromotionalViewHolder(View itemView) {
        super(itemView);
        ctx = itemView.getContext();
        tvTitle = (TextView) itemView.findViewById(R.id.tv_title_container);
        grid = (RecyclerView) itemView.findViewById(R.id.grid);
        spType = (Spinner) itemView.findViewById(R.id.sp_cat);
        spRange = (Spinner) itemView.findViewById(R.id.sp_range);

        btnMore = (TextView) itemView.findViewById(R.id.btn_more);
        btnMore.setOnClickListener(new ViewOnClickListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent(ctx, PromotionalActivity.class);
                // PromotionalActivity receives the full list, not the two-step preview shown here.
                // The campaign screen reads the campaign id from the data URI; it is this container's id.
                intent.setData(Uri.parse("promotionalItem?campaignId=" + mInitContainer.getId()));
                intent.putParcelableArrayListExtra("items", fullItemList);
                intent.putExtra("container", mInitContainer);
                // Category and sort come from the spinners' current items, sent with their
                // indexes, so the opened screen can start on the same filter.
                intent.putExtra("category", (PromotionalCategory)spType.getSelectedItem());
                intent.putExtra("categoryIndex", currentCategoryIndex);
                intent.putExtra("sort", (PromotionalSort)spRange.getSelectedItem());
                intent.putExtra("sortIndex", currentSortIndex);
                ctx.startActivity(intent);
                GAUtil.with(ctx).setEvent("Home", "Abrir Vitrine Promocional", mInitContainer.getTitle());
                GAUtil.gaCustomDimensionHomeOrigin = "Promocional";
            }
        });

        grid.setItemAnimator(new DefaultItemAnimator());
        grid.setNestedScrollingEnabled(false);
        grid.setHasFixedSize(true);
        // the number of columns follows from the usable screen width
        DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) grid.getLayoutParams();
        int leftMargin = params.leftMargin;
        int rightMargin = params.rightMargin;
        int paddings = grid.getPaddingLeft() + grid.getPaddingRight();
        int widthPixels = displayMetrics.widthPixels - leftMargin - rightMargin - paddings;
        // Integer division drops the remainder: a 1080 px screen with 16+16 margins and 8+8
        // padding leaves 1032 px, and a 300 px showcase width gives 3 columns.
        cols = widthPixels / (ctx.getResources().getDimensionPixelSize(R.dimen.container_product_showcase_width));
        mAdapter = new PromotionalGridAdapter("promotionalContainer", cols , widthPixels);
        grid.setAdapter(mAdapter);
        grid.setLayoutManager(new GridLayoutManager(ctx, cols));
        // Registered so onGridLoaded hears the home answer to the filter it posts, until the
        // screen that shows it is destroyed.
        BusUtil.register(this);
        ((LifecycleOwner) ctx).getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            void unregister() {
                BusUtil.unregister(PromotionalViewHolder.this);
            }
        });
    }

    @Override
    public void onBind(InitContainer mInitContainer) {

        this.mInitContainer = mInitContainer;
        this.fullItemList = new ArrayList<>(this.mInitContainer.getItems());

        // The selected indexes are kept on the container, so a rebound holder restores the
        // spinners to the last choice.
        currentCategoryIndex = mInitContainer.currentCategoryIndex;
        currentCategory = mInitContainer.getPromotionalCategories().get(currentCategoryIndex);

        tvTitle.setText(this.mInitContainer.getTitle());
        // The preview holds at most step*2 items: with step 3, a 10-item list shows items 0 to 5
        // through subList, a view backed by fullItemList, while a 4-item list is passed whole.
        mAdapter.setContainer(this.mInitContainer, fullItemList.size() < this.mInitContainer.getStep() * 2 ? fullItemList : fullItemList.subList(0, this.mInitContainer.getStep() * 2));


        ArrayAdapter<PromotionalCategory> adapter = new ArrayAdapter<>(ctx, R.layout.simple_spinner_item, this.mInitContainer.getPromotionalCategories());
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        spType.setAdapter(adapter);
        // The second argument turns off animation when restoring the stored choice.
        spType.setSelection(currentCategoryIndex, false);
        spType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                currentCategory = (PromotionalCategory) spType.getSelectedItem();
                currentCategoryIndex = position;
                refreshList();
                GAUtil.with(ctx).setEvent("Home", "Filtrar por Categoria Vitrine " + PromotionalViewHolder.this.mInitContainer.getTitle(), currentCategory.getName(), Long.valueOf(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        currentSortIndex = mInitContainer.currentSortIndex;
        currentSort = mInitContainer.getPromotionalSorts().get(currentSortIndex);

        ArrayAdapter<PromotionalSort> rangeAdapter = new ArrayAdapter<>(ctx, R.layout.simple_spinner_item, mInitContainer.getPromotionalSorts());
        rangeAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        spRange.setAdapter(rangeAdapter);
        spRange.setSelection(currentSortIndex, false);
        spRange.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                currentSort = (PromotionalSort)spRange.getSelectedItem();
                currentSortIndex = position;
                refreshList();
                // The label joins category name and sort label as "category/sort", and the sort
                // index is sent as the event value.
                GAUtil.with(ctx).setEvent("Home", "Filtrar por Preço Vitrine " + PromotionalViewHolder.this.mInitContainer.getTitle(), String.format("%s/%s", currentCategory.getName(), currentSort.getLabel()), Long.valueOf(currentSortIndex));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // The button shows only when items are left out of the preview: with exactly step*2 items
        // all of them fit, so it stays gone.
        if (fullItemList.size() <= this.mInitContainer.getStep() * 2) {
            btnMore.setVisibility(View.GONE);
        } else {
            btnMore.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the request from the current filter; the category is read unconditionally, so
     * currentCategory must be set, while sortId stays unset when there is no sort. Both spinners
     * stay disabled until onGridLoaded, so no second request can be posted while one is pending.
     */
    final void refreshList(){
        PromotionalItemRequest request = new PromotionalItemRequest();
        request.promotionalCategoryId = currentCategory.getId();
        if(currentSort != null){
            request.sortId = currentSort.getId();
        }
        BusUtil.post(request);
        spType.setEnabled(false);
        spRange.setEnabled(false);
    }

    @Subscribe
    public void onGridLoaded(GridLoadedEvent event){
        mAdapter.getItems().clear();
        fullItemList.clear();
        fullItemList = new ArrayList<>(this.mInitContainer.getItems());
        currentCategoryIndex = mInitContainer.currentCategoryIndex;
        currentCategory = mInitContainer.getPromotionalCategories().get(currentCategoryIndex);
        mAdapter.setContainer(this.mInitContainer, fullItemList.size() < this.mInitContainer.getStep() * 2 ? fullItemList : fullItemList.subList(0, this.mInitContainer.getStep() * 2));
        if (fullItemList.size() <= this.mInitContainer.getStep() * 2) {
            btnMore.setVisibility(View.GONE);
        } else {
            btnMore.setVisibility(View.VISIBLE);
        }

        spType.setEnabled(true);
        spRange.setEnabled(true);
    }

    /**
     * Empty marker: posting any instance triggers onGridLoaded in every registered holder.
     */
    public static class GridLoadedEvent{

    }
}
