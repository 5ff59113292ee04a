/*
 * Base holder for rows of the home container list. Each subclass fills its views from an
 * InitContainer in onBind, and removeSelf lets a row remove itself from its adapter.
 */
package com.dallevio.ui.viewholder.init;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dallevio.model.InitContainer;
import com.dallevio.ui.adapter.ContainerListAdapter;

public abstract class ContainerViewHolder extends RecyclerView.ViewHolder {

    public ContainerViewHolder (View v){
        super(v);
    }

    public abstract void onBind(InitContainer container);

    /**
     * The removal is deferred onto the current thread's Looper. It needs itemView to still be
     * attached to a RecyclerView whose adapter is a ContainerListAdapter; otherwise the casts
     * fail.
     */
    protected void removeSelf(){
        new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        RecyclerView parentRecycler = (RecyclerView)itemView.getParent();
                        ContainerListAdapter containerListAdapter = (ContainerListAdapter)parentRecycler.getAdapter();
                        containerListAdapter.removeAt(parentRecycler.getChildAdapterPosition(itemView));
                    }
                });
            }
}
