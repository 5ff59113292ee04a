/*
 * Robolectric tests that launch the main activity with a MAIN intent and check what a user first
 * meets. That is the home built from the server's init answer, the navigation drawer's items and
 * the screens they switch to, and the retry alert shown when the server is stopped. Each test
 * reads the screen through helpers from the shared test base. The drawer's slide is advanced by
 * hand through settle, which idles the main looper and runs computeScroll in small steps. The
 * third test replaces the server field with a new instance on the same port.
 */
package com.dallevio.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

import com.dallevio.AppTestBase;
import com.dallevio.ui.fragment.drawer.AboutFragment;
import com.dallevio.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Arrays;

import standin.StandInServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the launcher's home from the stand-in's init data, the drawer, and the retry
 * alert when the server can't be reached.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartJobsTest extends AppTestBase {

    @Test
    public void launchShowsTheHomeFromInit() {
        MyMainActivity activity = launch(MyMainActivity.class, new Intent(Intent.ACTION_MAIN));

        // The screen text is also the assertion message, so a failed contains check prints
        // everything that was shown.
        String shown = shown(activity);
        // a container's title and an offer of the data file's home
        assertTrue(shown, shown.contains("Ofertas do dia"));
        assertTrue(shown, shown.contains("Smartphone Galax S7 32GB"));
        // first run: the instance id is kept and the INSTALL event reached the stand-in
        assertFalse(TextUtils.isEmpty(SharedPreferencesUtil.getString("InstanceID")));
        assertEquals("INSTALL", server.received("event").get(0).get("eventName"));
    }

    @Test
    public void drawerListsItsItemsAndOpensOne() {
        MyMainActivity activity = launch(MyMainActivity.class, new Intent(Intent.ACTION_MAIN));
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        NavigationView navigation = activity.findViewById(R.id.navigation_view);
        // Two seconds of looper time let the work posted during the launch run before the drawer
        // is used.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));

        // the hamburger
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        clickNavigationButton(toolbar);
        // The drawer opens with an animated slide, so isDrawerOpen only turns true after settle
        // has run its frames.
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(navigation));
        // logged out: the login header and no profile nor logout
        assertEquals(Arrays.asList("Entre e ative sua compra protegida", "Início", "Favoritos", "Categorias",
                "Histórico de busca", "Compra protegida", "Configurações", "Ajustes", "Sobre o app"), texts(navigation));

        // withText climbs from the label to its first clickable ancestor, because the menu row
        // takes the click rather than the TextView.
        withText(navigation, "Sobre o app").performClick();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(navigation));
        // Picking an item closes the drawer, swaps the fragment in content_frame and sets the
        // toolbar title to the item's label.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof AboutFragment);
        assertEquals("Sobre o app", toolbar.getTitle().toString());

        // back to Início from Ajustes: the home's title, the app's name
        drawerItem(activity, R.id.navigation_sub_item_ajustes);
        assertEquals("Ajustes", toolbar.getTitle().toString());
        drawerItem(activity, R.id.navigation_item_inicio);
        assertEquals(activity.getString(R.string.app_name), toolbar.getTitle().toString());
    }

    /**
     * The server is stopped before the launch so the first request fails. A new one is then
     * started on the same port, so the address the app already uses reaches it when retry is
     * pressed.
     */
    @Test
    public void serverDownShowsTheRetryAlertAndRetryLoadsTheHome() throws Exception {
        int port = server.getPort();
        server.stop();
        MyMainActivity activity = launch(MyMainActivity.class, new Intent(Intent.ACTION_MAIN));
        // getLatestAlertDialog returns the most recent platform AlertDialog created, which here is
        // the connection error alert.
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals(activity.getString(R.string.text_dialog_http_connection_error), shadowOf(alert).getMessage().toString());

        server = new StandInServer(port).start();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // 1500 ms of idling give the retried request and the home's rendering time to finish
        // before the checks.
        idle(1500);
        assertFalse(alert.isShowing());
        assertTrue(shown(activity).contains("Ofertas do dia"));
    }

    /**
     * Clicks every toolbar child whose content description equals the navigation description. With
     * no navigation description nothing is clicked, and the later isDrawerOpen check fails.
     */
    private static void clickNavigationButton(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (toolbar.getNavigationContentDescription() != null
                    && toolbar.getNavigationContentDescription().equals(child.getContentDescription())) {
                child.performClick();
            }
        }
    }

    /** Runs the drawer's slide as the frames would. */
    private static void settle(DrawerLayout drawer) {
        // Forty steps of 20 ms make 800 ms of frames. Each computeScroll lets the drawer's drag
        // helper continue its settle scroll to where the elapsed time puts it.
        for (int i = 0; i < 40; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    /** The clickable view that holds the text. */
    private static View withText(View view, String text) {
        // contentEquals compares against the CharSequence, so spanned text matches as well as
        // plain strings.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            while (!view.isClickable()) {
                view = (View) view.getParent();
            }
            return view;
        }
        // This is a depth-first search in child order, and the first match wins. Null means no
        // view in this subtree shows the text.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
