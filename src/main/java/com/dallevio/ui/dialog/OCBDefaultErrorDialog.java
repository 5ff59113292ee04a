package com.dallevio.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import br.com.buscape.MainPack.R;

import com.dallevio.ui.fragment.CartFragment$RetryRequestOcbEvent;
import com.dallevio.util.BusUtil;

/**
 * Error of the one-click-buy flow. It can offer a retry (answered by whoever holds the last OCB
 * action, through the bus), close the screen behind it, or just be acknowledged.
 */
public class OCBDefaultErrorDialog extends DialogFragment {

    private static final String MESSAGE = "message";
    private static final String RETRY = "retry";
    private static final String FINISH_ACTIVITY = "finishActivity";
    private static final String BUTTON_LABEL = "buttonLabel";

    /**
     * retry shows "Tentar novamente", which posts a RetryRequestOcbEvent; finishActivity closes
     * the host activity when the dialog is answered.
     */
    public static OCBDefaultErrorDialog newInstance(String message, boolean retry, boolean finishActivity) {
        OCBDefaultErrorDialog dialog = new OCBDefaultErrorDialog();
        Bundle args = new Bundle();
        args.putString(MESSAGE, message);
        args.putBoolean(RETRY, retry);
        args.putBoolean(FINISH_ACTIVITY, finishActivity);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Recoverable error: the user corrects the data, so the one button only closes the dialog. A
     * label of 0 keeps the default "OK".
     */
    public static OCBDefaultErrorDialog newInstance(String message, int buttonLabel) {
        OCBDefaultErrorDialog dialog = newInstance(message, false, false);
        dialog.getArguments().putInt(BUTTON_LABEL, buttonLabel);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        final boolean finishActivity = args.getBoolean(FINISH_ACTIVITY);
        // A screen that must close can't be left open behind a cancelled dialog.
        setCancelable(!finishActivity);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.ocb_erro_titulo);
        builder.setMessage(args.getString(MESSAGE));

        if (args.getBoolean(RETRY)) {
            builder.setPositiveButton(R.string.tentar_novamente, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    BusUtil.post(new CartFragment$RetryRequestOcbEvent());
                }
            });
            builder.setNegativeButton(R.string.cancelar, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (finishActivity && getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
        } else {
            final int label = args.getInt(BUTTON_LABEL);
            builder.setPositiveButton(label != 0 ? label : android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (finishActivity && getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
        }
        return builder.create();
    }
}
