/*
 * Shows one home container as a title above a horizontal RecyclerView, using an adapter that the
 * caller hands in and the holder keeps for its whole life. onBind points that adapter at the new
 * container, resets the scroll to the first item and sets the title. It removes the holder when
 * the container has no items or only a single placeholder.
 */
package com.dallevio.ui.viewholder.init;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

import com.dallevio.model.InitContainer;
import com.dallevio.model.InitItem;
import com.dallevio.ui.adapter.InitHListAdapter;

import java.util.List;

public class HListViewHolder extends ContainerViewHolder {

    private RecyclerView hList;

    private LinearLayoutManager mLayoutManager;

    private InitHListAdapter mAdapter;

    private InitContainer mInitContainer;

    public HListViewHolder(View viewItem, InitHListAdapter initHListAdapter) {

        super(viewItem);

        hList = (RecyclerView) itemView.findViewById(R.id.hlist);

        mAdapter = initHListAdapter;

        hList.setAdapter(mAdapter);

        mLayoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);

        hList.setLayoutManager(mLayoutManager);

        hList.setItemAnimator(new DefaultItemAnimator());

        // Touches are dropped while another window covers this view.
        hList.setFilterTouchesWhenObscured(true);
    }

    @Override
    public void onBind(InitContainer container) {
       mInitContainer = container;

       mAdapter.setContainer(mInitContainer);

       // Without this, a recycled holder would keep the previous container's scroll offset.
       hList.scrollToPosition(0);

       ((TextView) itemView.findViewById(R.id.tv_title_container)).setText(mInitContainer.getTitle());

       List<InitItem> items = mInitContainer.getItems();

       // Checked after setContainer, so the adapter reports view types for this container;
       // getItems must not return null.
       if(items.size() == 0 || (items.size() == 1 && mAdapter.getItemViewType(0) == InitHListAdapter.ViewHolderTypeEnum.TYPE_PLACEHOLDER.getType())) {
           removeSelf();
       }
    }
}
