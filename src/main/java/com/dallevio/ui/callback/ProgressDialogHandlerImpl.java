/*
 * Manages a screen's indeterminate loading dialog and a local-broadcast receiver that turns
 * network error broadcasts into a retry/cancel alert. showProgress and cancelProgressDialog both
 * work through the single mProgressDialog field, while the ProgressDialogHandler passed in
 * supplies the activity, the finishing check and the callbacks. registerLocalBroadCastErrorHandler
 * must be paired with unregisterLocalBroadCastErrorHandler. In between, the showingDialog flag is
 * shared by the receiver, showMessageAlert and the button listeners, and it keeps at most one
 * error alert open at a time.
 */
package com.dallevio.ui.callback;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import br.com.buscape.MainPack.R;

import com.dallevio.service.BwsClientNetworkServerException;

public class ProgressDialogHandlerImpl {

    /**
     * Non-null only while a dialog created by showProgress is live. It is reset to null on cancel
     * so the next showProgress builds a new one.
     */
    ProgressDialog mProgressDialog;
    /**
     * Receiver created by the latest registerLocalBroadCastErrorHandler call, kept so that
     * unregisterLocalBroadCastErrorHandler can remove it.
     */
    private BroadcastReceiver httpErrorReceiver;
    // quando houver problema de conexao com o servidor, so mostrar o dialog uma vez.
    boolean showingDialog = false;

    public ProgressDialogHandlerImpl() {

    }

    public void showProgress(final Context context, final ProgressDialogHandler handler) {

        // The context must be an Activity, since it is cast. Nothing is shown while a dialog
        // already exists or the activity is finishing, so repeated calls never stack dialogs.
        if (mProgressDialog == null && !((Activity) context).isFinishing()) {

            mProgressDialog = ProgressDialog.show(context, "",
                    context.getResources().getString(R.string.carregando));

            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCancelable(true);
            // Runs both for a user cancel and for cancelProgressDialog, because
            // ProgressDialog.cancel() invokes this listener. Clearing the field here lets
            // showProgress open a fresh dialog later.
            mProgressDialog.setOnCancelListener(new OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    handler.onDialogCancelled();
                    mProgressDialog = null;
                }
            });
        }
    }

    public void cancelProgressDialog() {
        // Any exception thrown while cancelling is logged and swallowed, so callers never see a
        // failure from this method.
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.cancel();
                mProgressDialog = null;
            }
        } catch (Exception e) {
            Log.e("BwsDefaultListen", "erro ao fechar o progressbar", e);
        }
    }

    public void registerLocalBroadCastErrorHandler(final ProgressDialogHandler handler) {
        Log.d("search.flow.base", "starting LocalBroadcastManager http connection error");
        httpErrorReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {

                // Ignores the broadcast while the screen is finishing or while an earlier alert is
                // still open.
                if (handler.isNotFinishing() && !showingDialog) {
                    int tipoExcecao = R.string.text_dialog_http_connection_error;

                    BwsClientNetworkServerException excecao =
                            (BwsClientNetworkServerException) intent
                            .getSerializableExtra(".compshop.flowsearch.httpBwsException");
                    // Without a serialized exception extra, or when it reports that an internet
                    // connection exists, the generic HTTP error message is kept.
                    if (excecao != null) {
                        if (excecao.noInternetConnection()) {
                            tipoExcecao = R.string.text_dialog_internet_connection_error;
                        }
                    }

                    String canonicalName = intent.getStringExtra("screen");
                    // Only the screen whose handler class canonical name equals the "screen" extra
                    // reacts. A broadcast without that extra, or one aimed at another screen, is
                    // ignored.
                    if (canonicalName != null) {
                        if (handler.getProgressDialogHandler().getClass().getCanonicalName()
                                .equals(canonicalName)) {
                            final NetworkAlertHandler networkAlertHandler = handler
                                    .getNetworkAlertHandler();

                            final OnClickListener positiveListener = new OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, final int which) {
                                    dialog.dismiss();
                                    // Both buttons clear the flag before delegating, so the next
                                    // error broadcast can show a new alert. The network alert
                                    // handler is optional.
                                    showingDialog = false;
                                    if (networkAlertHandler != null) {
                                        networkAlertHandler.onPositiveButton();
                                    }
                                }
                            };

                            final OnClickListener negativeListener = new OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, final int which) {
                                    dialog.dismiss();
                                    showingDialog = false;
                                    if (networkAlertHandler != null) {
                                        networkAlertHandler.onNegativeButton();
                                    }
                                }
                            };

                            showMessageAlert(handler.getActivityContext(), tipoExcecao,
                                    positiveListener, negativeListener);
                            Log.i("LocalBroadcastManager.ALERT_HTTP_CONNECTION_REFUSED",
                                    "exception message: " + intent
                                            .getStringExtra("exceptionMessage"));
                        }
                    }
                }
            }
        };

        // registers the receiver with the app's local broadcast manager
        LocalBroadcastManager.getInstance(handler.getActivityContext()).registerReceiver(
                httpErrorReceiver,
                new IntentFilter(".compshop.flowsearch.connectionRefused"));
    }

    /**
     * Does nothing if no receiver was ever registered.
     */
    public void unregisterLocalBroadCastErrorHandler(Context context) {
        if (httpErrorReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(httpErrorReceiver);
        }
    }

    final void showMessageAlert(Activity activity, int messageRes,
                                OnClickListener positiveListener, OnClickListener negativeListener) {

        new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setNegativeButton(R.string.cancelar, negativeListener)
                .setPositiveButton(R.string.tentar_novamente, positiveListener)
                .setMessage(activity.getResources().getString(messageRes)).create().show();

        // The alert is not cancelable, so only its two buttons close it, and each of them resets
        // this flag.
        showingDialog = true;
    }
}
