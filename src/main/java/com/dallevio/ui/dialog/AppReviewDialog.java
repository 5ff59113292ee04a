/*
 * Asks the user whether they liked the app and logs the answer as an analytics event. A positive
 * answer opens the app's store page, while a negative one starts an email to the contact address
 * using text built from the app name plus a default contact message. Cancelling the dialog logs a
 * separate event.
 */
package com.dallevio.ui.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import br.com.buscape.MainPack.R;

import com.dallevio.util.ActionUtil;
import com.dallevio.util.Util;
import com.dallevio.util.tracker.GAUtil;

public class AppReviewDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.voce_gosto_nosso_aplicativo)
                .setPositiveButton(R.string.gostei, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GAUtil.with(getActivity())
                                .setEvent("Sobre o App", "Escrever uma Opinião", "Gostou");

                        ActionUtil.openAppStorePage(getActivity());
                    }
                })
                .setNegativeButton(R.string.nao_gostei, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The app name is formatted into the opinion string resource, giving the
                        // text passed to the email action.
                        String appName = getResources().getString(R.string.app_name);
                        String message = getResources()
                                .getString(R.string.buscape_celular_minha_opiniao, appName);

                        GAUtil.with(getActivity())
                                .setEvent("Sobre o App", "Escrever uma Opinião", "Não Gostou");

                        ActionUtil.sendEmail(getActivity(),
                                getActivity().getString(R.string.email_contato_app),
                                message, Util.getDefaultMessageContactMail(getActivity()));


                        dialog.dismiss();
                    }
                });

        return builder.create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Fires when the dialog is cancelled instead of being answered with one of its buttons.
        GAUtil.with(getActivity()).setEvent("Sobre o App", "Cancelou");
    }
}
