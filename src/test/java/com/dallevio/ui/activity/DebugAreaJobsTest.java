/*
 * Reaches the debug area of the about screen by feeding the scanner the hidden debug code, then
 * checks two of its jobs against the test server and the app log. openDebugArea prepares the
 * camera, opens the scanner from the home, confirms the activation dialog and goes through the
 * drawer's about screen; each test starts from the screen it returns.
 */
package com.dallevio.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.design.widget.NavigationView;
import android.util.Log;
import android.widget.EditText;

import com.dallevio.AppTestBase;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Map;

import br.com.buscape.MainPack.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The debug area of the about screen: shown once the scanner read the hidden debug code; its
 * search IP goes with the next search, and it shows the app log.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugAreaJobsTest extends AppTestBase {

    /** The home, with the scanner's hidden debug code read, then the drawer's about screen and its debug area. */
    private Activity openDebugArea() throws Exception {
        // An autofocus camera and the camera permission are granted first, so the barcode button
        // can open the scanner.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MyMainActivity home = launch(MyMainActivity.class, null);
        tap(home.findViewById(R.id.btn_barcode));
        ScannerActivity scanner = (ScannerActivity) next(home);
        // The scan result is handed to the scanner directly, with no camera frames involved.
        scanner.handleResult(new Result("jt8ugdpejyh74m2l", null, null, null));
        idle(200);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Modo de debug ativado!", shadowOf(dialog).getMessage().toString());
        // Confirming the activation dialog closes the scanner and returns to the home.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(200);
        assertTrue(scanner.isFinishing());

        ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.navigation_sub_item_sobre, 0);
        idle(300);
        // The debug area entry is tapped on the about screen, now shown in the home.
        tap(home.findViewById(R.id.about_debugarea));
        return next(home);
    }

    @Test
    public void theDebugAreasSearchIpGoesWithTheNextSearch() throws Exception {
        Activity debug = openDebugArea();
        ((EditText) debug.findViewById(R.id.et_search_ip)).setText("200.147.3.157");
        // Saving the IP closes the debug screen.
        tap(debug.findViewById(R.id.btn_save));
        assertTrue(debug.isFinishing());

        // the search the framework's search box hands to the searchable activity
        launch(SearchableActivity.class, new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "geladeira"));

        // The server records each search request; the last one carries the query in q and the
        // saved IP in zixip.
        List<Map<String, Object>> searches = server.received("search");
        Map<String, Object> last = searches.get(searches.size() - 1);
        assertEquals("geladeira", last.get("q"));
        assertEquals("200.147.3.157", last.get("zixip"));
    }

    @Test
    public void theAppLogShowsWhatWasLogged() throws Exception {
        Activity debug = openDebugArea();
        // The line is logged after the debug area opens and before its log screen does; the whole
        // log text is printed if the check fails.
        Log.i("DebugAreaJobsTest", "registrado antes de abrir o log");
        tap(debug.findViewById(R.id.debug_textview_applog));
        Activity log = next(debug);
        assertTrue(shown(log), shown(log).contains("registrado antes de abrir o log"));
    }
}
