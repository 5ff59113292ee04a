package com.dallevio.ui.viewholder;

import android.support.v4.app.FragmentActivity;

import com.dallevio.manager.FavoritesManager;
import com.dallevio.model.Favorite;
import com.dallevio.ui.callback.ViewOnClickListener;

/**
 * screenName and context are fixed when this listener is created at bind time. The product is read
 * from the holder on each click.
 */
class ProductViewHolder$2 extends ViewOnClickListener {
    ProductViewHolder holder;
    String screenName;
    FragmentActivity context;

    ProductViewHolder$2(ProductViewHolder receiver, FragmentActivity context, String screenName) {
        this.holder = receiver;
        this.context = context;
        this.screenName = screenName;
    }

    public void onClick() {
        FavoritesManager.onClickFavoriteButton(this.context, Favorite.newFavorite(this.holder.mProduct), 0, this.screenName);
    }
}
