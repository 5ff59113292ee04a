package com.dallevio.ui.callback;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Avisa o OnBottomListener quando a rolagem para baixo mostra o ultimo item da lista. Quem recebe
 * o aviso decide se ha uma pagina a pedir.
 */
public class RecyclerEndlessScrollListener extends RecyclerView.OnScrollListener {

    private OnBottomListener mOnBottomListener;

    public RecyclerEndlessScrollListener(OnBottomListener onBottomListener) {
        this.mOnBottomListener = onBottomListener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only downward scrolls of a linear or grid list count.
        if (dy > 0 && layoutManager instanceof LinearLayoutManager) {
            int lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            if (lastVisibleItem >= layoutManager.getItemCount() - 1) {
                mOnBottomListener.onBottom();
            }
        }
    }
}
