package com.dallevio.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import br.com.buscape.MainPack.R;

import com.dallevio.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest extends AppTestBase {

    /** Opens a link the way a search result's item does (through SearchUrlActivity), and the screen it leads to. */
    static Activity open(String query) throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("buscape://com.dallevio/search?" + query));
        intent.setClassName("br.com.buscape.MainPack", SearchUrlActivity.class.getName());
        Activity link = launch(SearchUrlActivity.class, intent);
        return next(link);
    }

    static void click(View view) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(view.performClick());
        idle(1000);
    }

    @Test
    public void explore() throws Exception {
        ProductDetailsActivity pu = (ProductDetailsActivity) open("productId=101");
        RecyclerView list = pu.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        System.out.println("== " + texts(list));
        click(pu.findViewById(R.id.btn_change_zip));
        System.out.println("== dlg " + org.robolectric.shadows.ShadowDialog.getLatestDialog());
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("== dlg " + texts(d.getWindow().getDecorView()));
        click(pu.findViewById(R.id.btn_price_history));
        d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("== dlg " + texts(d.getWindow().getDecorView()));
        d.dismiss();
        click(pu.findViewById(R.id.container_image_pu));
        Activity gallery = next(pu);
        System.out.println("== gal " + gallery + shown(gallery));
        click(list.findViewHolderForAdapterPosition(1).itemView);
        Activity offer = next(pu);
        System.out.println("== offer " + offer);
        Activity o2 = next(offer);
        System.out.println("== offer " + o2 + shown(o2));
    }
}
