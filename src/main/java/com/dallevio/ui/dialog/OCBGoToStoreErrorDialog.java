/*
 * Builds a one-click-buy error dialog whose positive button logs a tracker event and then opens
 * the offer's link through BindUtil.startWebView; the negative button only closes it. The offer
 * travels as a Parcelable in the arguments, so a recreated dialog still has it.
 */
package com.dallevio.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import br.com.buscape.MainPack.R;

import com.dallevio.model.Offer;
import com.dallevio.util.BindUtil;
import com.dallevio.util.tracker.GAUtil;

/**
 * Error of the one-click-buy flow when the offer can still be bought on the store's site: offers
 * to open the offer's link.
 */
public class OCBGoToStoreErrorDialog extends DialogFragment {

    private static final String OFFER = "offer";
    private static final String MESSAGE = "message";

    public static OCBGoToStoreErrorDialog newInstance(Offer offer, String message) {
        OCBGoToStoreErrorDialog dialog = new OCBGoToStoreErrorDialog();
        Bundle args = new Bundle();
        args.putParcelable(OFFER, offer);
        args.putString(MESSAGE, message);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // newInstance must have set the offer, because the click listener below dereferences it
        // for the event, the link and the seller.
        final Offer offer = getArguments().getParcelable(OFFER);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.ocb_erro_titulo);
        builder.setMessage(getArguments().getString(MESSAGE));
        builder.setPositiveButton(R.string.lbl_ir_para_loja, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                GAUtil.with(getActivity()).setEvent(GAUtil.GA_EVENT_CATEGORY_OCB, "Ir para Loja", offer);
                // The seller name is passed only when the offer has a seller; otherwise null goes
                // in its place.
                BindUtil.startWebView(getActivity(), offer.getLink(),
                        offer.getSeller() != null ? offer.getSeller().getName() : null, true, offer);
            }
        });
        // A null listener still dismisses the dialog on Cancel.
        builder.setNegativeButton(R.string.cancelar, null);
        return builder.create();
    }
}
