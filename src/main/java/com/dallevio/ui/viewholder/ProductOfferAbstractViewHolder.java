/*
 * Base holder for product and offer rows. The constructor looks up the views that both row types
 * share. The fields are public so subclasses and callers can fill them.
 */
package com.dallevio.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

/**
 * Holder base de produto / oferta
 */
public abstract class ProductOfferAbstractViewHolder extends RecyclerView.ViewHolder {

    public TextView tvName;
    public TextView tvPrice;
    public TextView tvUnavailable;
    public ProgressBar progressBar;
    public ImageView image;
    public ImageView imgBadgeOverProductImage;

    public ProductOfferAbstractViewHolder(View view) {
        super(view);
        // Each lookup returns null when the layout lacks the id, so code using these fields must
        // allow for that, as OfferViewHolder does with tvName.
        tvName = (TextView) view.findViewById(R.id.tv_product_name);
        tvPrice = (TextView) view.findViewById(R.id.tv_price);
        image = (ImageView) view.findViewById(R.id.img_product);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        tvUnavailable = (TextView) view.findViewById(R.id.tv_unavailable_product);
        imgBadgeOverProductImage = (ImageView) view.findViewById(R.id.badge_over_product_image);
    }

}
