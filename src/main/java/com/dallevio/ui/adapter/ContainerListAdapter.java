/*
 * Shows the home screen as a vertical list of containers, each drawn by a holder chosen from its
 * InitContainer type. The view type is a layout resource ID. getItemViewType maps a container to
 * one, onCreateViewHolder inflates that ID and maps it back to an InitContainerTypeEnum to pick
 * the holder, and onBindViewHolder lets the holder bind the container. Each horizontal list holder
 * gets its own InitHListAdapter, which is kept so product changes reach all of them.
 */
package com.dallevio.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallevio.constant.InitContainerTypeEnum;
import com.dallevio.model.InitContainer;
import com.dallevio.model.InitItem;
import com.dallevio.ui.viewholder.init.BannerViewHolder;
import com.dallevio.ui.viewholder.init.CategoryGridViewHolder;
import com.dallevio.ui.viewholder.init.ContainerViewHolder;
import com.dallevio.ui.viewholder.init.HListViewHolder;
import com.dallevio.ui.viewholder.init.NoFavoriteViewHolder;
import com.dallevio.ui.viewholder.init.PromotionalViewHolder;
import com.dallevio.ui.viewholder.init.ProtegeActiveViewHolder;
import com.dallevio.ui.viewholder.init.ProtegeInactiveViewHolder;

import java.util.ArrayList;

public class ContainerListAdapter extends RecyclerView.Adapter<ContainerViewHolder> {

    /**
     * This is the caller's list itself, not a copy, so removeAt changes it too.
     */
    private ArrayList<InitContainer> mContainerList;
    /**
     * Grows by one for each horizontal list holder created; entries are never removed.
     */
    private ArrayList<InitHListAdapter> mAdapters = new ArrayList<>();

    public ContainerListAdapter(ArrayList<InitContainer> initContainers) {
        mContainerList = initContainers;
    }

    @Override
    public int getItemViewType(int position) {
        InitContainer initContainer = mContainerList.get(position);
        // A horizontal list whose first item is a banner is drawn as a banner container. A null or
        // empty item list falls through to the plain type.
        boolean isBanner = initContainer.getType().equals(InitContainerTypeEnum.HORIZONTAL_LIST.getName())
                && initContainer.getItems() != null
                && initContainer.getItems().size() > 0
                && initContainer.getItems().get(0).type
                .equals(InitContainerTypeEnum.BANNER.getName());

        if (isBanner) {
            return InitContainerTypeEnum.BANNER.getResourceID();
        }

        return InitContainerTypeEnum.getIDFromName(mContainerList.get(position).getType());

    }

    @Override
    public ContainerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ContainerViewHolder viewHolder = null;
        // viewType is inflated directly as a layout, which works because getItemViewType returns
        // resource IDs.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        InitContainerTypeEnum initContainerTypeEnum = InitContainerTypeEnum.getFromResourceID(viewType);

        switch (initContainerTypeEnum) {

            case HORIZONTAL_LIST:
                InitHListAdapter hListAdapter = new InitHListAdapter();
                mAdapters.add(hListAdapter);
                viewHolder = new HListViewHolder(view, hListAdapter);
                break;

            case BANNER:
                viewHolder = new BannerViewHolder(view);
                break;

            case NO_FAVORITES:
                viewHolder = new NoFavoriteViewHolder(view);
                break;

            case PROTEGE_ACTIVE:
                viewHolder = new ProtegeActiveViewHolder(view);
                break;

            case PROTEGE_INACTIVE:
                viewHolder = new ProtegeInactiveViewHolder(view);
                break;
            case GRID:
                viewHolder = new CategoryGridViewHolder(view);
                break;
            case PROMOTIONAL:
                viewHolder = new PromotionalViewHolder(view);
                break;

        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ContainerViewHolder holder, int position) {
        holder.onBind(mContainerList.get(position));
    }

    @Override
    public int getItemCount() {
        return mContainerList.size();
    }

    /**
     * Out-of-range positions are ignored. notifyItemRemoved updates just that row instead of
     * rebinding the whole list.
     */
    public void removeAt(int position) {

        if (position < 0 || position >= mContainerList.size()) {
            return;
        }

        mContainerList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Forwards the changed item to every horizontal list adapter created so far, including those
     * whose holders are off screen.
     */
    public void notifyProductDataChanged(InitItem item) {

        for (InitHListAdapter adapter : mAdapters) {
            adapter.notifyProductDataChanged(item);
        }
    }
}
