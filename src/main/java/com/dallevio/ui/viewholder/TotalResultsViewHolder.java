/*
 * Shows the total-results line, where the item view itself is the TextView.
 */
package com.dallevio.ui.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

public class TotalResultsViewHolder extends ProductOfferAbstractViewHolder {
    private final TextView textView;

    public TotalResultsViewHolder(View itemView) {
        super(itemView);

        textView = (TextView) itemView;
    }

    public void setTotalResults(Context context, int total, final String searchTerms) {
        // total only chooses the plural form; searchTerms is the sole format argument inserted
        // into the string.
        textView.setText(context.getResources()
                .getQuantityString(R.plurals.plurals_found_products_total, total, searchTerms));
    }
}
