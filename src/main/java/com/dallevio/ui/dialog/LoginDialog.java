/*
 * Shows a login or sign-up error in an AlertDialog whose single OK button only closes it.
 * newInstance stores the message and title in the arguments, and onCreateDialog reads them back
 * when the dialog is built or rebuilt.
 */
package com.dallevio.ui.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import br.com.buscape.MainPack.R;

/**
 * Mensagem de erro do login ou do cadastro, com um botao OK. Sem titulo quando ele vem vazio.
 */
public class LoginDialog extends DialogFragment {

    private static final String MESSAGE = "message";
    private static final String TITLE = "title";

    public static LoginDialog newInstance(String message, String title) {
        LoginDialog dialog = new LoginDialog();
        Bundle args = new Bundle();
        args.putString(MESSAGE, message);
        args.putString(TITLE, title);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With a null listener, the OK button just dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString(MESSAGE))
                .setPositiveButton(R.string.ok, null);
        String title = getArguments().getString(TITLE);
        // TextUtils.isEmpty is true for both null and "", so either one leaves the dialog without
        // a title.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        return builder.create();
    }
}
