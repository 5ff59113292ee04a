/*
 * Shows a container's items in a grid that is set to expanded. onBind replaces the adapter
 * contents and stores the container title. A click on a category item logs a GA event that
 * includes that title, sets the home-origin dimension and opens the category link through
 * ClickToOpenManager.
 */
package com.dallevio.ui.viewholder.init;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import br.com.buscape.MainPack.R;

import com.dallevio.constant.ItemContainerTypeEnum;
import com.dallevio.manager.ClickToOpenManager;
import com.dallevio.model.InitContainer;
import com.dallevio.model.InitItem;
import com.dallevio.ui.adapter.CategoryGridAdapter;
import com.dallevio.ui.callback.AdapterViewOnItemClickListener;
import com.dallevio.ui.widget.ExpandableHeightGridView;
import com.dallevio.util.tracker.GAUtil;

import java.util.ArrayList;

public class CategoryGridViewHolder extends ContainerViewHolder {

    private ExpandableHeightGridView mGridView;
    private CategoryGridAdapter mAdapter;
    String containerTitle;

    public CategoryGridViewHolder(View v) {
        super(v);
        mGridView = (ExpandableHeightGridView) itemView.findViewById(R.id.grid);
        mGridView.setExpanded(true);
        // The adapter starts empty and is filled by each onBind.
        mAdapter = new CategoryGridAdapter(itemView.getContext(),
                R.layout.init_grid_item,
                new ArrayList<InitItem>());
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterViewOnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position) {
                final InitItem clickedItem = (InitItem) adapterView.getItemAtPosition(position);
                // Only items of the CATEGORY type that carry a category react; clicks on any other
                // item are ignored. Calling equals on the constant lets a null type simply fail
                // the check.
                if (ItemContainerTypeEnum.CATEGORY.getType().equals(clickedItem.type) && clickedItem.category != null) {
                    Context context = itemView.getContext();
                    // containerTitle comes from the most recent onBind, so the event names the
                    // container currently shown.
                    GAUtil.with(context).setEvent("Home", "Ver Categoria Vitrine " + containerTitle, clickedItem.category.getName());
                    GAUtil.gaCustomDimensionHomeOrigin = "Grid de Categorias";

                    Intent intent = new Intent();
                    intent.setData(Uri.parse(clickedItem.category.getLink()));
                    ClickToOpenManager.next(intent, context);
                }
            }
        });
    }

    @Override
    public void onBind(InitContainer container) {
        containerTitle = container.getTitle();
        // Clearing first makes each bind replace the grid contents instead of appending to the
        // previous ones.
        mAdapter.clear();
        mAdapter.addAll(container.getItems());
        mAdapter.notifyDataSetChanged();
    }
}
