/*
 * Checks how a card brand with no art of its own is stamped. Each size gets its own placeholder
 * drawable, and the brand name is written, lowercased, into the separate name view when one is
 * given.
 */
package com.dallevio.util;

import android.app.Application;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The card brand stamp: a brand without its own art gets the placeholder of the same size and its
 * name as text.
 */
@RunWith(RobolectricTestRunner.class)
public class CardTypeUtilTest {

    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void unknownBrandFallsBackToThePlaceholderOfItsSize() {
        ImageView stamp = new ImageView(context);
        TextView name = new TextView(context);

        // The six-argument form takes a separate name view. The asserted text shows that the brand
        // is lowercased before it is written there.
        CardTypeUtil.setStamp("SOROCRED", stamp, name, context, CardTypeUtil.CardTypeEnum.STAMP_MEDIUM, false);
        assertEquals(R.drawable.card_placeholder_medium, shadowOf(stamp.getDrawable()).getCreatedFromResId());
        assertEquals("sorocred", name.getText().toString());

        // Reusing the same ImageView shows that the drawable is replaced on each call. The small
        // size maps to the placeholder_small_on variant, not a plain small one.
        CardTypeUtil.setStamp("SOROCRED", stamp, context, CardTypeUtil.CardTypeEnum.STAMP_SMALL);
        assertEquals(R.drawable.card_placeholder_small_on, shadowOf(stamp.getDrawable()).getCreatedFromResId());

        TextView label = new TextView(context);
        // Given a TextView instead of an ImageView, the stamp is set as its left compound
        // drawable, which is index 0 of the left, top, right, bottom array.
        CardTypeUtil.setStamp("SOROCRED", label, context, CardTypeUtil.CardTypeEnum.STAMP_SMALL);
        assertNotNull(label.getCompoundDrawables()[0]);
    }
}
