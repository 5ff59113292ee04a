package com.dallevio.ui.fragment.drawer;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Process;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

import com.dallevio.AppTestBase;
import com.dallevio.manager.FavoritesManager;
import com.dallevio.model.Favorite;
import com.dallevio.service.CurrentPriceService;
import com.dallevio.service.GenericAccountService;
import com.dallevio.service.SyncService;
import com.dallevio.ui.activity.ListProductOfferActivity;
import com.dallevio.ui.activity.MyMainActivity;
import com.dallevio.ui.activity.ProductDetailsActivity;
import com.dallevio.ui.activity.SearchJobsTest;
import com.dallevio.ui.activity.SearchableActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The favourites jobs from the app's start: a product favourited from the results, its price
 * alert, swiping it away, the sync with the stand-in's wish list, the price refresh and the
 * viewed products.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SearchJobsTest.SystemSearch.class)
public class FavoriteJobsTest extends AppTestBase {

    private static final String AUTHORITY = "br.com.buscape.MainPack.bpAuthority";
    private static final String CONSUL = "Geladeira Consul Duo 340L Branca";
    private static final String BRASTEMA = "Geladeira Frost Free Brastema 375L Inox";

    private static Activity home() {
        return launch(MyMainActivity.class, new Intent(Intent.ACTION_MAIN));
    }

    /** Searches "geladeira" from the home's search box: the results. */
    private static RecyclerView results(Activity home) throws Exception {
        ((SearchView) home.findViewById(R.id.sv_search_keyword)).setQuery("geladeira", true);
        Activity list = open(open(home, SearchableActivity.class), ListProductOfferActivity.class);
        return (RecyclerView) list.findViewById(R.id.recycler_view);
    }

    /** The row of the list that shows the text, scrolled to. */
    private static View row(RecyclerView list, String text) {
        for (int step = 0; step < 10; step++, list.scrollBy(0, list.getHeight() / 2), idle(100)) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
        }
        throw new AssertionError(text + " not in " + texts(list));
    }

    /** Opens the favourites screen from the home's drawer: its list. */
    private static RecyclerView favourites(Activity home) {
        drawerItem(home, R.id.navigation_item_favoritos);
        return (RecyclerView) home.findViewById(android.R.id.list);
    }

    /** A finger moving from one point to another over the view. */
    private static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x1, y1, 0));
        idle(500);
    }

    @Test
    public void favouritedProductShowsInFavourites() throws Exception {
        Activity home = home();
        tap(row(results(home), CONSUL).findViewById(R.id.btn_favorite));
        assertEquals(Arrays.asList(CONSUL, "Preço atual: R$ 1.599,00", "Alerta de preço", "Preço alvo: R$ 1.519,00"), texts(favourites(home)));
    }

    @Test
    public void alertPriceIsSetAndReadBack() throws Exception {
        Activity home = home();
        tap(row(results(home), CONSUL).findViewById(R.id.btn_favorite));
        tap(row(favourites(home), CONSUL).findViewById(R.id.btn_edit));
        idle(200);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("1519", ((EditText) dialog.findViewById(R.id.et_dialog)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_dialog)).setText("1400");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(200);
        // read back: the screen opened again loads the favourites from storage
        assertTrue(texts(favourites(home())).contains("Preço alvo: R$ 1.400,00"));
    }

    @Test
    public void swipedFavouriteIsRemoved() throws Exception {
        Activity home = home();
        tap(row(results(home), CONSUL).findViewById(R.id.btn_favorite));
        RecyclerView list = favourites(home);
        View row = row(list, CONSUL);
        drag(list, 50, row.getY() + row.getHeight() / 2f, 650, row.getY() + row.getHeight() / 2f);
        assertEquals(0, list.getAdapter().getItemCount());
        // the undo snackbar runs out: the removal is stored
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertFalse(FavoritesManager.isFavorite(home, 402L));
    }

    @Test
    public void favouriteDraggedToTheTopKeepsItsPlace() throws Exception {
        Activity home = home();
        RecyclerView products = results(home);
        List<String> names = Arrays.asList("Geladeira Electra Side by Side 504L", CONSUL, "Geladeira Frost Free Brastema 375L Inox");
        for (int i = 2; i >= 0; i--) {
            tap(row(products, names.get(i)).findViewById(R.id.btn_favorite));
        }
        RecyclerView list = favourites(home);
        float y = row(list, names.get(2)).getY() + 10;
        // held until the long press picks the last row up, then moved above the top a little at a time
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        for (int i = 1; i <= 20; i++, idle(50)) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 50, y - (y + 10) * i / 20, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 50, -10, 0));
        idle(500);
        List<String> moved = Arrays.asList(names.get(2), names.get(0), names.get(1));
        List<String> shown = texts(list);
        shown.retainAll(names);
        assertEquals(moved, shown);
        // a new start reads the order back from storage
        shown = texts(favourites(home()));
        shown.retainAll(names);
        assertEquals(moved, shown);
    }

    @Test
    public void syncSendsLocalAndBringsServerFavourites() throws Exception {
        Activity home = home();
        tap(row(results(home), CONSUL).findViewById(R.id.btn_favorite));
        // signing in asks the system for a sync of the favourites
        ShadowContentResolver.Status status = ShadowContentResolver.getStatus(GenericAccountService.GetAccount(), AUTHORITY, true);
        int requests = status.syncRequests;
        signInAs("maria@exemplo.com.br", "senha123");
        assertEquals(1, AccountManager.get(home).getAccountsByType(GenericAccountService.ACCOUNT_TYPE).length);
        assertTrue(status.syncRequests > requests);

        sync();
        // the stand-in answered the local favourite with its wish list item, and kept it in the list it sent back
        assertEquals(Favorite.SyncFlag.SYNCHRONIZED, FavoritesManager.getFavoriteInDao(home, 402L).getSyncFlag());
        List<String> shown = texts(favourites(home()));
        assertTrue(shown.toString(), shown.contains("TV LED 32\" HD Philis") && shown.contains("Preço alvo: R$ 900,00"));
        assertTrue(shown.contains(CONSUL));
    }

    @Test
    public void lowerCurrentPriceMarksTheFavourite() throws Exception {
        Activity home = home();
        // saved when the refrigerator cost R$ 2.599,00; the stand-in's best offer is now R$ 2.399,00
        saveBrastema(home, "2599.00");
        RecyclerView list = favourites(home);
        TextView current = (TextView) row(list, "Preço atual: R$ 2.599,00").findViewById(R.id.tv_current_price);
        assertEquals(ContextCompat.getColor(home, R.color.divider_color), color(current));

        // pulled down: the spinner's listener is called when its animation ends on a drawn frame,
        // which this host doesn't draw, so it is called here
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) home.findViewById(R.id.swipe_refresh);
        drag(swipe, 300, 100, 300, 900);
        assertTrue(swipe.isRefreshing());
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        Intent refresh = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(CurrentPriceService.class, refresh).create().startCommand(0, 1);
        idle(1500);

        current = (TextView) row(list, "Geladeira Frost Free Brastema 375L Inox").findViewById(R.id.tv_current_price);
        assertEquals("Preço atual: R$ 2.399,00", current.getText().toString());
        assertEquals(ContextCompat.getColor(home, R.color.green), color(current));
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void alertSwitchShowsNoPriceOnAnAvailabilityAlertAndWritesOnlyWhenTapped() throws Exception {
        Activity home = home();
        // a target, but no current price: an availability alert
        saveBrastema(home, "0");
        tap(row(results(home), CONSUL).findViewById(R.id.btn_favorite));
        RecyclerView list = favourites(home);
        View availability = row(list, BRASTEMA);
        View alert = availability.findViewById(R.id.switch_alert);
        alert.performClick();
        alert.performClick();
        assertEquals(View.GONE, availability.findViewById(R.id.tv_target_price).getVisibility());
        assertEquals(View.GONE, availability.findViewById(R.id.btn_edit).getVisibility());

        // its row, switched off, reused for the new favourite whose alert is on: nothing is written
        alert.performClick();
        list.getAdapter().bindViewHolder(list.getChildViewHolder(availability), list.getChildAdapterPosition(row(list, CONSUL)));
        assertEquals(Favorite.SyncFlag.TO_SYNC, FavoritesManager.getFavoriteInDao(home, 402L).getSyncFlag());
    }

    /** The refrigerator favourited at that price with a R$ 2.400 target, as the app saves one. */
    private static void saveBrastema(Activity home, String priceOf) {
        Favorite saved = new Favorite();
        saved.setProdId(401L);
        saved.setLabel(BRASTEMA);
        saved.setPriceOf(priceOf);
        saved.setPriceTarget(2400);
        FavoritesManager.onClickFavoriteButton(home, saved, 0, "Home");
    }

    private static int color(TextView text) {
        return ((Spanned) text.getText()).getSpans(0, text.length(), ForegroundColorSpan.class)[0].getForegroundColor();
    }

    @Test
    public void viewedProductsAreKeptInOrder() throws Exception {
        Activity home = home();
        RecyclerView products = results(home);
        Activity list = (Activity) products.getContext();
        tap(row(products, CONSUL));
        idle(1500);
        open(list, ProductDetailsActivity.class);
        tap(row(products, "Frigobar Brastema 80L Branco"));
        idle(1500);
        open(list, ProductDetailsActivity.class);

        // the home sends the views to the stand-in, which shows them, the last one first
        RecyclerView cards = (RecyclerView) home().findViewById(R.id.recycler_view);
        cards.scrollBy(0, 100000);
        idle(500);
        List<String> shown = texts(cards);
        assertEquals(Arrays.asList("Vistos recentemente", "Frigobar Brastema 80L Branco"), shown.subList(0, 2));
        assertEquals(CONSUL, shown.get(4));
    }

    /** The system runs the favourites' sync as it does: it binds the sync service and starts the adapter. */
    private static void sync() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        ISyncAdapter adapter = ISyncAdapter.Stub.asInterface(Robolectric.buildService(SyncService.class).create().get()
                .onBind(new Intent("android.content.SyncAdapter")));
        ShadowBinder.setCallingUid(Process.SYSTEM_UID);
        adapter.startSync(new ISyncContext.Stub() {
            @Override
            public void sendHeartbeat() {
            }

            @Override
            public void onFinished(SyncResult result) {
                done.countDown();
            }
        }, AUTHORITY, GenericAccountService.GetAccount(), new Bundle());
        for (long end = System.currentTimeMillis() + 10000; done.getCount() > 0 && System.currentTimeMillis() < end; ) {
            idle(100);
        }
        assertEquals(0, done.getCount());
    }
}
