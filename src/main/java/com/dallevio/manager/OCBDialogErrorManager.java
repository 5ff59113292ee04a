/*
 * Picks and shows one error dialog for a failed OCB request, based on the Detail it was given. The
 * dialog is chosen in order: a forced default dialog, a go-to-store dialog when the offer has a
 * link, a recoverable-error dialog, or a retry dialog. Each is shown on the activity's
 * FragmentManager under the tag ocbDialogError.
 */
package com.dallevio.manager;

import android.app.Activity;
import android.text.TextUtils;

import br.com.buscape.MainPack.R;

import com.dallevio.model.Detail;
import com.dallevio.model.Offer;
import com.dallevio.ui.dialog.OCBDefaultErrorDialog;
import com.dallevio.ui.dialog.OCBGoToStoreErrorDialog;

public class OCBDialogErrorManager {

    public static void showOCBDialogError(Activity parentActivity, Detail detail) {
        showOCBDialogError(parentActivity, detail, false);
    }

    public static void showOCBDialogError(Activity parentActivity, Detail detail,
            boolean forceDefaultDialog) {
        // A finishing activity gets no dialog at all.
        if (!parentActivity.isFinishing()) {
            final String errorMessage;

            // A missing detail or empty message falls back to the generic connection-error string,
            // so every dialog has text.
            if (detail == null || TextUtils.isEmpty(detail.getMessage())) {
                errorMessage = parentActivity.getString(R.string.text_dialog_http_connection_error);
            } else {
                errorMessage = detail.getMessage();
            }

            Offer offer = null;
            if (detail != null) {
                offer = detail.getOffer();
            }

            // The forced dialog takes priority even over a store link; its two flags are the
            // reverse of those passed in retryRequestErrorDialog.
            if (forceDefaultDialog) {
                OCBDefaultErrorDialog
                        .newInstance(errorMessage, false, true)
                        .show(parentActivity.getFragmentManager(), "ocbDialogError");
            } else if (offer != null && !TextUtils.isEmpty(offer.getLink())) {
                OCBGoToStoreErrorDialog
                        .newInstance(offer, errorMessage)
                        .show(parentActivity.getFragmentManager(), "ocbDialogError");
            } else if (detail != null && detail.isRecoverableError()) {
                // Action type 0 is used here; the method is public so other callers can pass other
                // action types.
                recoverableErrorDialog(parentActivity, errorMessage, 0);
            } else {
                retryRequestErrorDialog(parentActivity, errorMessage);
            }
        }
    }

    /**
     * Reached when there is no store link and the detail is missing or not recoverable.
     */
    private static void retryRequestErrorDialog(Activity parentActivity, String errorMessage) {
        OCBDefaultErrorDialog
                .newInstance(errorMessage,
                        true, false)
                .show(parentActivity.getFragmentManager(), "ocbDialogError");
    }

    public static void recoverableErrorDialog(Activity parentActivity, String errorMessage,
            int typeAction) {
        OCBDefaultErrorDialog
                .newInstance(errorMessage, typeAction)
                .show(parentActivity.getFragmentManager(), "ocbDialogError");
    }
}
