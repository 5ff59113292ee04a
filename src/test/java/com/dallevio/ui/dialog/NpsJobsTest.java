package com.dallevio.ui.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;

import com.dallevio.AppTestBase;
import com.dallevio.constant.FlowActivityDetectorEnum;
import com.dallevio.manager.NpsManager;
import com.dallevio.ui.activity.MyMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import br.com.buscape.MainPack.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The NPS survey: once the product pages seen reach the goal, the home asks for a grade; the
 * answer reaches the stand-in and the home does not ask again.
 */
@RunWith(RobolectricTestRunner.class)
public class NpsJobsTest extends AppTestBase {

    @Test
    public void anNpsAnswerReachesTheServerAndHoldsOffTheNextAsk() throws Exception {
        // the home's first answer turns the survey on; ten product pages reach the goal
        launch(MyMainActivity.class, null).finish();
        for (int i = 0; i < 10; i++) {
            NpsManager.addNpsGoal(RuntimeEnvironment.getApplication(), FlowActivityDetectorEnum.PU.getType());
        }

        launch(MyMainActivity.class, null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        ((RadioButton) sheet.findViewById(9)).performClick();
        tap(sheet.findViewById(R.id.btn_next_step));
        List<Map<String, Object>> answers = server.received("nps");
        assertEquals(1, answers.size());
        assertEquals(9.0, answers.get(0).get("grade"));
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.vg_promoters).getVisibility());
        tap(sheet.findViewById(R.id.btn_cancel));
        assertFalse(sheet.isShowing());

        launch(MyMainActivity.class, null);
        assertSame(sheet, ShadowDialog.getLatestDialog());
    }
}
