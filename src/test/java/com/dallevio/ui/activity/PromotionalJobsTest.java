/*
 * Robolectric tests of the promotional page, reached once from the home's promotional card and
 * once from campaign links. The first test scrolls the home's container list until a row with a
 * more button is laid out and follows it; pick then taps a sort or category button and chooses an
 * entry from the latest dialog, first asserting that entry's label so a reordered dialog fails
 * instead of filtering by the wrong item.
 */
package com.dallevio.ui.activity;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dallevio.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import br.com.buscape.MainPack.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A promotional page, opened from the home's promotional card or a link: it lists the campaign's
 * items, and its sort and category filter order and narrow them.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionalJobsTest extends AppTestBase {

    @Test
    public void aPromotionalPageListsItsItemsAndItsFilterNarrowsThem() throws Exception {
        MyMainActivity home = launch(MyMainActivity.class, null);
        RecyclerView containers = (RecyclerView) home.findViewById(R.id.recycler_view);
        View card = null;
        // The loop has no fixed bound; it stops at the first row holding R.id.btn_more, scrolling
        // each row into view so that its holder gets laid out.
        for (int i = 0; card == null; i++) {
            containers.scrollToPosition(i);
            idle(100);
            RecyclerView.ViewHolder holder = containers.findViewHolderForAdapterPosition(i);
            // A row that is not laid out has a null holder, and rows of other kinds have no more
            // button.
            if (holder != null && holder.itemView.findViewById(R.id.btn_more) != null) {
                card = holder.itemView;
            }
        }
        tap(card.findViewById(R.id.btn_more));
        Activity page = next(home);

        String all = shown(page);
        assertTrue(all, all.contains("Semana da Tecnologia"));
        assertTrue(all, all.contains("Smart TV LED 49\" Full HD Sansong"));
        assertTrue(all, all.contains("Smartphone Galax S7 32GB"));

        pick(page, R.id.btn_category, 2, "TVs");
        // Choosing item 2 records an analytics event named after the campaign, whose value is that
        // position, "2".
        assertEquals("2", eventValue("Filtrar por Categoria Semana da Tecnologia"));
        String tvs = shown(page);
        assertTrue(tvs, tvs.contains("Smart TV LED 49\" Full HD Sansong"));
        assertFalse(tvs, tvs.contains("Smartphone Galax S7 32GB"));
    }

    /** Taps a filter button and picks the item at that place of its dialog, which bears that label. */
    private static void pick(Activity page, int button, int item, String label) {
        tap(page.findViewById(button));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Checking the label first ties the chosen position to the expected entry.
        assertEquals(label, dialog.getListView().getAdapter().getItem(item));
        shadowOf(dialog.getListView()).performItemClick(item);
        // A full second of idling lets the reloaded, sorted or filtered list bind before the
        // caller reads the screen.
        idle(1000);
    }

    @Test
    public void aCampaignLinkSortsAndFiltersAndAnUnknownCampaignListsNothing() throws Exception {
        Activity page = CartJobsTest.link("buscape://promotionalItem?campaignId=2");
        pick(page, R.id.btn_sorting, 1, "Menor preço");
        // startsWith pins the order: title, the two filter buttons, then the cheapest item first.
        assertTrue(shown(page), shown(page).startsWith("Casa Nova\nCategorias\nOrdenar\nFrigobar Brastema 80L Branco"));

        pick(page, R.id.btn_category, 1, "TVs");
        String tvs = shown(page);
        assertTrue(tvs, tvs.contains("TV LED 32\" HD Philis"));
        assertFalse(tvs, tvs.contains("Frigobar"));

        // an unknown campaign is not found: nothing is listed
        Activity unknown = CartJobsTest.link("buscape://promotionalItem?campaignId=77");
        assertFalse(shown(unknown).contains("Semana da Tecnologia"));
        // The unknown campaign leaves the grid with no children at all.
        assertEquals(0, ((RecyclerView) unknown.findViewById(R.id.grid)).getChildCount());
    }
}
