/*
 * Touch-helper callback that enables long-press dragging and swiping on RecyclerView rows. It
 * forwards each move or swipe, as adapter positions, to an ItemTouchHelperAction.
 */
package com.dallevio.ui.callback;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private ItemTouchHelperAction mListener;

    public ItemTouchHelperCallback(ItemTouchHelperAction listener) {

        mListener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        // The first flag set allows vertical drags and the second allows swipes toward the start
        // or end edge, the same for every row.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);

    }

    @Override
    public boolean isLongPressDragEnabled() {

        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {

        return true;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {

        mListener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells the helper the move was accepted, so the drag continues from the
        // target position.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

        mListener.onItemDismiss(viewHolder.getAdapterPosition());
    }

    public interface ItemTouchHelperAction {
        void onItemDismiss(int position);

        void onItemMove(int fromPosition, int toPosition);

    }
}
