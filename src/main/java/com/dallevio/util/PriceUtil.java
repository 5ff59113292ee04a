package com.dallevio.util;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

import com.dallevio.model.Offer;
import com.dallevio.model.Price;

public class PriceUtil {
    public static final int FONT_SIZE_THRESHOLD_PRICE = 9999;
    public static final int FONT_SIZE_THRESHOLD_PRICE_LIST_PRODUCT = 999;

    /**
     * A price counts only if it is non-null and its value parses to a number above zero.
     */
    public static boolean hasPrice(Price price) {
        return price != null && priceIsPositive(price.getValue());
    }

    /**
     * Verifica se o {@link Price} é positivo, o parâmetro passado deve ser serializável como double, exemplo:
     *
     * <blockquote><pre>{@code
     *
     *     priceIsPositive("1102.30"); // true
     *     priceIsPositive("12312"); // true
     *     priceIsPositive("0.0"); // false
     *     priceIsPositive("ABC"); // false
     *
     * }</pre></blockquote>
     *
     * @param price escrito em String, tipo comum {@link Price#getValue()}
     * @return {@code true} se o valor do preço é positivo será retornado {@code true}.
     *
     * <p> {@code false} se o valor for menor ou igual a {@code 0.0} ou se for uma String não serializável
     *
     */
    private static boolean priceIsPositive(String price) {
        // Any parse failure, including a null value, is caught and reported as not positive. "NaN"
        // parses but fails the > 0 test.
        try {
            double val = Double.valueOf(price);
            return val > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * With no price and a null priceInvalidTextView, priceTextView is left as it was, keeping its
     * previous text and visibility.
     */
    public static void setPrice(Context context, Price price, TextView priceTextView, TextView priceInvalidTextView) {
        if (PriceUtil.hasPrice(price)) {
            priceTextView.setVisibility(View.VISIBLE);
            priceTextView.setText(price.getFormattedValue());
            if (priceInvalidTextView != null) priceInvalidTextView.setVisibility(View.GONE);
        } else {
            if (priceInvalidTextView != null) {
                priceInvalidTextView.setVisibility(View.VISIBLE);
                priceInvalidTextView.setText(context.getResources().getString(R.string.produto_indisponivel));
                priceTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * When the offer has no price, priceInstallmentTextView is not touched at all.
     */
    public static void setPriceOffer(Context context, Offer offer, TextView priceTextView, TextView priceInvalidTextView, TextView priceInstallmentTextView) {
        PriceUtil.setPrice(context, offer.getPrice(), priceTextView, priceInvalidTextView);
        if (PriceUtil.hasPrice(offer.getPrice())) {
            // Installments are shown only for more than one parcel. A single parcel hides the
            // view.
            if (offer.getParcel() != null && offer.getParcel().getQuantity() > 1) {
                priceInstallmentTextView.setVisibility(View.VISIBLE);
                // Builds quantity, then the installment symbol, then the parcel's formatted value,
                // with no spaces. Quantity 10 gives "10", the symbol and the value run together.
                String priceInstallment = String.format("%d%s%s",offer.getParcel().getQuantity(),context.getResources().getString(R.string.symbol_representing_installments_times), offer.getParcel().getFormattedValue());
                priceInstallmentTextView.setText(priceInstallment);
            } else {
                priceInstallmentTextView.setVisibility(View.GONE);
            }
        }
    }

    public static void setPriceOf(TextView priceOfTextView, Price priceOf) {
        if (hasPrice(priceOf)) {
            priceOfTextView.setVisibility(View.VISIBLE);
            // This replaces the view's existing paint flags rather than adding to them.
            priceOfTextView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            priceOfTextView.setText(priceOf.getFormattedValue());
        } else {
            priceOfTextView.setVisibility(View.GONE);
        }
    }

}
