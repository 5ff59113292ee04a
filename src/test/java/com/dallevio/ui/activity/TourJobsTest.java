/*
 * Opens the tour deep link through SearchUrlActivity, moves to the activity that link starts, and
 * pages through it with the next button until next is hidden and the done button finishes the
 * tour.
 */
package com.dallevio.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dallevio.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import br.com.buscape.MainPack.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The feature tour, opened by the tour link: the stand-in's pages, one after the other.
 */
@RunWith(RobolectricTestRunner.class)
public class TourJobsTest extends AppTestBase {

    @Test
    public void theTourLinkShowsTheTourPages() throws Exception {
        Activity link = launch(SearchUrlActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("buscape://tour?tourId=1")));
        // The tour text belongs to the activity the link activity started, not to the link
        // activity itself.
        Activity tour = next(link);
        assertTrue(shown(tour), shown(tour).contains("Veja as ofertas de várias lojas para o mesmo produto."));

        // Two taps reach the third page. There next is gone, so that page is the last, and done is
        // the only way on.
        tap(tour.findViewById(R.id.btn_next));
        tap(tour.findViewById(R.id.btn_next));
        assertTrue(shown(tour), shown(tour).contains("Compre com segurança e conte com o Protege."));
        assertEquals(View.GONE, tour.findViewById(R.id.btn_next).getVisibility());
        tap(tour.findViewById(R.id.btn_done));
        assertTrue(tour.isFinishing());
    }
}
