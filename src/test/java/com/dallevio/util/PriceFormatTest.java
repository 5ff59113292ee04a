/*
 * Checks the price helpers behind the product and offer lists: Brazilian number and zip-code
 * formatting, when a Price counts as present, and how an offer fills and shows or hides its price,
 * unavailable and installment views. Prices and offers are parsed from JSON with Gson, and each
 * test uses fresh TextViews.
 */
package com.dallevio.util;

import android.app.Application;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

import com.dallevio.model.Offer;
import com.dallevio.model.Price;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Prices and installments as the product and offer lists show them.
 */
@RunWith(RobolectricTestRunner.class)
public class PriceFormatTest {

    private final Application context = RuntimeEnvironment.getApplication();

    private static Offer offer(String json) {
        return new Gson().fromJson(json, Offer.class);
    }

    @Test
    public void formatsBrazilianNumbersAndZipCodes() {
        // A dot groups thousands and a comma sets off two decimal places, so 1234.5 becomes
        // "1.234,50".
        assertEquals("1.234,50", FormatUtil.currency(1234.5));
        // A whole number gets grouping but no decimal part.
        assertEquals("10.000", FormatUtil.setThousandSeparator(10000));
        // Eight digits get a hyphen after the fifth. A code that is already hyphenated comes back
        // unchanged.
        assertEquals("01310-100", FormatUtil.formatZipCode("01310100"));
        assertEquals("01310-100", FormatUtil.formatZipCode("01310-100"));
    }

    @Test
    public void onlyAPositivePriceCounts() {
        // A null Price, a zero value and a non-numeric value all count as no price. A single cent
        // already counts.
        assertFalse(PriceUtil.hasPrice(null));
        assertFalse(PriceUtil.hasPrice(new Gson().fromJson("{\"value\":\"0.0\"}", Price.class)));
        assertFalse(PriceUtil.hasPrice(new Gson().fromJson("{\"value\":\"sob consulta\"}", Price.class)));
        assertTrue(PriceUtil.hasPrice(new Gson().fromJson("{\"value\":\"0.01\"}", Price.class)));
    }

    @Test
    public void offerShowsInstallmentsFromTwoParcels() {
        // Ten parcels give "10x " plus the parcel's own formatted value. A single parcel hides the
        // installment view altogether.
        TextView price = new TextView(context);
        TextView invalid = new TextView(context);
        TextView installment = new TextView(context);

        PriceUtil.setPriceOffer(context, offer("{\"price\":{\"value\":\"125.0\",\"formattedValue\":\"R$ 125,00\"},"
                + "\"parcel\":{\"quantity\":10,\"value\":{\"value\":\"12.5\",\"formattedValue\":\"R$ 12,50\"}}}"), price, invalid, installment);
        assertEquals("R$ 125,00", price.getText().toString());
        assertEquals(View.GONE, invalid.getVisibility());
        assertEquals("10x R$ 12,50", installment.getText().toString());
        assertEquals(View.VISIBLE, installment.getVisibility());

        // The same views are reused. The installment view was VISIBLE after the first call, so
        // GONE shows that this call hides it.
        PriceUtil.setPriceOffer(context, offer("{\"price\":{\"value\":\"125.0\",\"formattedValue\":\"R$ 125,00\"},"
                + "\"parcel\":{\"quantity\":1,\"value\":{\"formattedValue\":\"R$ 125,00\"}}}"), price, invalid, installment);
        assertEquals(View.GONE, installment.getVisibility());
    }

    @Test
    public void offerWithoutPriceIsUnavailable() {
        TextView price = new TextView(context);
        TextView invalid = new TextView(context);
        TextView installment = new TextView(context);

        // A zero value hides the price view and puts the unavailable text from resources, visible,
        // in its place.
        PriceUtil.setPriceOffer(context, offer("{\"price\":{\"value\":\"0\"}}"), price, invalid, installment);
        assertEquals(View.GONE, price.getVisibility());
        assertEquals(View.VISIBLE, invalid.getVisibility());
        assertEquals(context.getString(R.string.produto_indisponivel), invalid.getText().toString());
    }

    @Test
    public void oldPriceIsStruckThrough() {
        TextView priceOf = new TextView(context);
        PriceUtil.setPriceOf(priceOf, new Gson().fromJson("{\"value\":\"150.0\",\"formattedValue\":\"R$ 150,00\"}", Price.class));
        // Strike-through lives in the paint flags, so it is checked by masking getPaintFlags with
        // STRIKE_THRU_TEXT_FLAG.
        assertTrue((priceOf.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("R$ 150,00", priceOf.getText().toString());

        // A null old price hides the view instead of showing stale text.
        PriceUtil.setPriceOf(priceOf, null);
        assertEquals(View.GONE, priceOf.getVisibility());
    }
}
