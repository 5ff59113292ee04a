/*
 * Shows an update notice whose message and buttons depend on the stored "forceUpdateApplication"
 * flag. When the flag is set, the dialog has only OK and the fragment is made non-cancelable;
 * otherwise it also offers a cancel button that just dismisses. OK clears both update flags, opens
 * the app store page and finishes the host activity.
 */
package com.dallevio.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

import com.dallevio.util.ActionUtil;
import com.dallevio.util.SharedPreferencesUtil;

public class UpdateAndForceUpdateDialog extends DialogFragment{

    private Dialog dialog;

    public static UpdateAndForceUpdateDialog newInstance(Fragment target) {
        UpdateAndForceUpdateDialog updateAndForceUpdateDialog = new UpdateAndForceUpdateDialog();
        // A null target leaves no target fragment set.
        if(target != null){
            updateAndForceUpdateDialog.setTargetFragment(target, 0);
        }
        return updateAndForceUpdateDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The flag is read each time the dialog is built, so a recreated dialog reflects the
        // current stored value.
        final boolean needForceUpgrade = SharedPreferencesUtil.getBoolean("forceUpdateApplication");
        int stringId = (needForceUpgrade) ? R.string.msg_force_update : R.string.msg_suggest_update;
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_textview, null);
        TextView dialogText = (TextView) view.findViewById(R.id.tv_dialog);
        // The chosen message is a format string that receives the app name as its argument.
        dialogText.setText(getResources().getString(stringId, getResources().getString(R.string.app_name)));
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity()).setView(view);
        dialogBuilder.setTitle(R.string.aviso_atualizacao);
        dialogBuilder.setIcon(R.mipmap.ic_launcher);
        dialogBuilder.setPositiveButton(R.string.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both flags are reset before leaving for the store and finishing the
                        // activity.
                        SharedPreferencesUtil.set("forceUpdateApplication", false);
                        SharedPreferencesUtil.set("updateApplication", false);
                        ActionUtil.openAppStorePage(getActivity());
                        getActivity().finish();
                    }
                });

        if (!needForceUpgrade) {
            dialogBuilder.setNegativeButton(R.string.cancelar,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        } else {
            // Without a cancel button, back presses and outside taps must not close the notice
            // either.
            setCancelable(false);
        }

        dialog = dialogBuilder.create();
        return dialog;
    }
}
