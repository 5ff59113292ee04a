/*
 * Opens the settings fragment from the main activity's drawer menu and changes preferences by
 * tapping their rows in the preference RecyclerView. It then checks that a fresh launch shows the
 * same values and that the server received the matching requests. Rows are found through the
 * adapter position of a preference, so a row must be scrolled to and bound before it can be
 * tapped. In the second test, a signed-in user who picks another country sees the login area
 * again.
 */
package com.dallevio.ui.fragment.drawer;

import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceGroup;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dallevio.AppTestBase;
import com.dallevio.ui.activity.MyMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import br.com.buscape.MainPack.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings of the drawer: what is changed there is kept and shown again.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest extends AppTestBase {

    /** The home, then the drawer's settings. */
    private static SettingsFragment openSettings() {
        // Each call launches a new main activity, so a later openSettings shows the stored values
        // rather than the old fragment's state.
        MyMainActivity home = launch(MyMainActivity.class, null);
        ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.navigation_sub_item_ajustes, 0);
        idle(300);
        // The idle lets the fragment transaction commit. Without it, content_frame may still hold
        // the previous fragment and the cast fails.
        return (SettingsFragment) home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Taps the row of a setting. */
    private static Preference tapSetting(SettingsFragment settings, int key) {
        // Preference keys are string resources, so the preference is looked up by the resolved
        // string.
        Preference preference = settings.findPreference(settings.getString(key));
        RecyclerView list = settings.getListView();
        // The preference adapter maps a Preference to its row position. Scrolling there and idling
        // lets findViewHolderForAdapterPosition return a bound holder instead of null.
        int position = ((PreferenceGroup.PreferencePositionCallback) list.getAdapter()).getPreferenceAdapterPosition(preference);
        list.scrollToPosition(position);
        idle(100);
        tap(list.findViewHolderForAdapterPosition(position).itemView);
        return preference;
    }

    @Test
    public void aSettingChangedIsKeptAndReadBack() {
        SettingsFragment settings = openSettings();
        tapSetting(settings, R.string.key_mobile_notifications);
        List<Map<String, Object>> optins = server.received("push");
        // The last push request is the one this tap sent, and its optin value must be "1".
        assertEquals("1", optins.get(optins.size() - 1).get("optin"));

        tapSetting(settings, R.string.key_available_countries);
        AlertDialog countries = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the item at index 2, and the summary read back later must be the country at that
        // position.
        shadowOf(countries.getListView()).performItemClick(2);
        idle(300);

        settings = openSettings();
        assertTrue(((CheckBoxPreference) settings.findPreference(settings.getString(R.string.key_mobile_notifications))).isChecked());
        assertEquals("Argentina", settings.findPreference(settings.getString(R.string.key_available_countries)).getSummary().toString());
    }

    @Test
    public void signedInTheEmailOptInIsSavedToTheProfileAndLeavingBrazilSignsOut() {
        signInAs("maria@exemplo.com.br", "senha123");
        SettingsFragment settings = openSettings();
        // CheckBoxPreference toggles on click, so reading it unchecked after the tap means the
        // signed-in profile had the e-mail opt-in on before.
        assertFalse(((CheckBoxPreference) tapSetting(settings, R.string.key_email_notifications)).isChecked());
        // Half a second lets the profile update reach the server before the country change.
        idle(500);

        tapSetting(settings, R.string.key_available_countries);
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        idle(300);
        // The activity shows its login area again, which the test takes as being signed out.
        assertEquals(View.VISIBLE, settings.getActivity().findViewById(R.id.container_login_area).getVisibility());

        // signed in again, the profile the server kept has the e-mail opt-in off
        signInAs("maria@exemplo.com.br", "senha123");
        settings = openSettings();
        assertFalse(((CheckBoxPreference) settings.findPreference(settings.getString(R.string.key_email_notifications))).isChecked());
    }
}
