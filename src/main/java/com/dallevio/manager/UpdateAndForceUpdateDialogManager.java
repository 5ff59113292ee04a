/*
 * Shows the update dialog when either the update or the forced-update preference flag is set, at
 * most once per process. Fragment and activity entry points share one path.
 */
package com.dallevio.manager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.dallevio.ui.dialog.UpdateAndForceUpdateDialog;
import com.dallevio.util.SharedPreferencesUtil;

public class UpdateAndForceUpdateDialogManager {

    /**
     * Static, so the once-only rule holds until the process restarts.
     */
    private static boolean showUpdateDialog = false;

    public static void showDialogFragment(final Fragment parentFragment) {
        showDialog(parentFragment, parentFragment.getActivity());
    }

    public static void showDialogActivity(final FragmentActivity activity) {
        showDialog(null, activity);
    }

    /**
     * parentFragment is null for the activity entry point, while activity must not be null. The
     * once flag is set only after show has been called.
     */
    private static void showDialog(final Fragment parentFragment, final FragmentActivity activity) {
        boolean showForceUpdate = SharedPreferencesUtil.getBoolean("forceUpdateApplication");
        boolean showUpdate = SharedPreferencesUtil.getBoolean("updateApplication");
        if ((showForceUpdate || showUpdate)
                && !showUpdateDialog) {
            UpdateAndForceUpdateDialog.newInstance(parentFragment)
            .show(activity.getSupportFragmentManager(), "updateApplication");
            showUpdateDialog = true;
        }
    }

}
