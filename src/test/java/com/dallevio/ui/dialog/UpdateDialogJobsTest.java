package com.dallevio.ui.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.dallevio.AppTestBase;
import com.dallevio.manager.UpdateAndForceUpdateDialogManager;
import com.dallevio.ui.activity.MyMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import br.com.buscape.MainPack.R;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update prompt of the home, as the server announces a newer version: a required one leaves
 * only the way to the store; a suggested one can be put off.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogJobsTest extends AppTestBase {

    @Test
    public void aForcedUpdateBlocksTheHomeAndASoftOneCanBeDismissed() throws Exception {
        newRun();
        server.announceUpdate(true);
        MyMainActivity home = launch(MyMainActivity.class, null);
        AlertDialog forced = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) forced.findViewById(R.id.tv_dialog)).getText().toString().contains("não é mais suportada"));
        assertFalse(forced.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        forced.onBackPressed();
        idle(200);
        assertTrue(forced.isShowing());
        forced.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(200);
        assertTrue(started(home).contains("market://details?id=" + home.getPackageName()));
        assertTrue(home.isFinishing());

        // the app starts again (the prompt shows once a run), now with a suggested update
        newRun();
        server.announceUpdate(false);
        home = launch(MyMainActivity.class, null);
        AlertDialog soft = (AlertDialog) ShadowDialog.getLatestDialog();
        soft.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(200);
        assertFalse(soft.isShowing());
        assertFalse(home.isFinishing());
    }

    /** The links of the activities started so far. */
    private static String started(MyMainActivity activity) {
        StringBuilder links = new StringBuilder();
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            links.append(intent.getDataString()).append('\n');
        }
        return links.toString();
    }

    private static void newRun() throws Exception {
        Field shown = UpdateAndForceUpdateDialogManager.class.getDeclaredField("showUpdateDialog");
        shown.setAccessible(true);
        shown.setBoolean(null, false);
    }
}
