/*
 * Barcode scanning screen in which a Play Services barcode detector is fed by the back camera.
 * Each detected value either matches one of two special codes, which show a dialog once per screen
 * and set a preference flag, or starts a product search. The search goes through Bws with a
 * progress dialog. A makingRequest flag stops later detections from sending more requests, and
 * only the network alert buttons clear it. On success the screen records tracking events and a
 * history entry, finishes, and passes the response to FlowUtil. The preview starts on resume,
 * stops on pause and is released on destroy.
 */
package com.dallevio.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import br.com.buscape.MainPack.R;

import com.dallevio.model.History;
import com.dallevio.model.response.SearchResponse;
import com.dallevio.service.Bws;
import com.dallevio.service.BwsDefaultListener;
import com.dallevio.ui.callback.FinishListener;
import com.dallevio.ui.callback.NetworkAlertHandler;
import com.dallevio.ui.widget.CameraSourcePreview;
import com.dallevio.util.FlowUtil;
import com.dallevio.util.SharedPreferencesUtil;
import com.dallevio.util.tracker.AdwordsUtil;
import com.dallevio.util.tracker.FacebookEventsUtil;
import com.dallevio.util.tracker.GAUtil;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.FocusingProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import java.io.IOException;
import java.util.Calendar;

import retrofit2.Call;

/**
 * Activity that reads barcodes with the camera.
 */
public final class CameraSourceActivity extends BaseFragmentActivity implements NetworkAlertHandler {
    private static final String TAG = "Barcode-reader";
    private static final String KONAMI_KEY = "jt8ugdpejyh74m2l";
    private static final String EMPLOYEE_KEY = "n[;59VzpKHf:'S=4";

    private static final String GA_SCREEN_NAME_BARCODE = "Código de Barras";

    /**
     * Request code passed to the Play Services error dialog.
     */
    private static final int RC_HANDLE_GMS = 9001;

    /**
     * Built in onCreate and set to null if the preview fails to start, after which
     * startCameraSource skips it.
     */
    private CameraSource mCameraSource;
    private CameraSourcePreview mPreview;

    /**
     * Becomes non-null once either special-code dialog is built, so no further special-code dialog
     * appears while this activity lives.
     */
    AlertDialog.Builder dialog;

    /**
     * The last code passed to searchBarcode; onPositiveButton reuses it to retry, and it is the
     * label of the analytics event.
     */
    String barcode;

    /**
     * Separate from the base class's private handler, though both are bound to the looper of the
     * thread that runs onCreate.
     */
    Handler mHandler;

    /**
     * Set once a search is sent. While it is set, new detections still overwrite barcode but send
     * nothing.
     */
    private boolean makingRequest = false;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.barcode_capture);
        mPreview = (CameraSourcePreview) findViewById(R.id.preview);
        // Detection callbacks run on the detector's processing thread, so dialogs and the progress
        // dialog are posted through this handler to the UI thread.
        mHandler = new Handler(Looper.myLooper());

        createCameraSource();
    }

    /**
     * Creates the barcode detector and the camera source that feeds it.
     */
    @SuppressLint("InlinedApi")
    private void createCameraSource() {
        Context context = getApplicationContext();

        // Cria o detector para que o código de barras possa ser reconhecido.
        BarcodeDetector barcodeDetector = new BarcodeDetector.Builder(context).build();

        // The tracker is called for the focused barcode on each frame in which it stays in view,
        // so the same value can arrive many times; the dialog check and makingRequest absorb the
        // repeats.
        Tracker<Barcode> barcodeFactory = new Tracker<Barcode>() {
            @Override
            public void onUpdate(Detector.Detections<Barcode> detections, Barcode barcode) {
                if (barcode.rawValue.equals(KONAMI_KEY)) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(dialog == null) {

                                // The message depends on whether the flag was set by an earlier
                                // scan; the flag is set again either way.
                                String message = (!SharedPreferencesUtil.getBoolean("DebugKeyChecked")
                                    ? "Modo de debug ativado!"
                                    : "Modo de debug já foi ativado!");
                                dialog = new AlertDialog.Builder(getActivityContext());
                                dialog.setTitle("Modo debug");
                                dialog.setMessage(message);
                                dialog.setPositiveButton("Ok", new FinishListener(getActivityContext()));
                                dialog.show();
                                SharedPreferencesUtil
                                    .set("DebugKeyChecked", true);
                            }
                        }
                    });
                } else if(barcode.rawValue.equals(EMPLOYEE_KEY)) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(dialog == null) {
                                SharedPreferencesUtil.getBoolean("DebugKeyChecked");
                                dialog = new AlertDialog.Builder(getActivityContext());
                                dialog.setTitle("Parabéns!");
                                dialog.setMessage("Seu device foi cadastrado com sucesso!");
                                dialog.setPositiveButton("Ok", new FinishListener(getActivityContext()));
                                dialog.show();
                                SharedPreferencesUtil
                                    .set("EmployeeKeyChecked", true);
                            }
                        }
                    });
                } else {
                    // Every other value is searched for; this call still runs on the detector's
                    // thread.
                    searchBarcode(barcode.rawValue);
                }
            }
        };

        // The processor follows one barcode at a time. selectFocus picks the entry at index 0 of
        // the detected items, which is the one with the lowest id because SparseArray keeps its
        // keys in ascending order.
        barcodeDetector.setProcessor(new FocusingProcessor<Barcode>(barcodeDetector, barcodeFactory) {
            @Override
            public int selectFocus(Detector.Detections<Barcode> detections) {
                return detections.getDetectedItems().keyAt(0);
            }
        });

        // Play Services may still be fetching the detector's native parts. Low storage can keep
        // them from arriving, so that case is shown in a toast and a log.
        if (!barcodeDetector.isOperational()) {
            Log.w(TAG, "Detector dependencies are not yet available.");

            // Check for low storage.
            IntentFilter lowstorageFilter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
            // Passing a null receiver returns the current sticky broadcast for the filter, if
            // there is one, so a non-null result means the low-storage state is in effect.
            boolean hasLowStorage = registerReceiver(null, lowstorageFilter) != null;

            if (hasLowStorage) {
                Toast.makeText(this, "LOW", Toast.LENGTH_LONG).show();
                Log.w(TAG, "LOW");
            }
        }

        // Cria uma camera source usando o detector criado anteriormente.
        mCameraSource = new CameraSource.Builder(getApplicationContext(), barcodeDetector)
            .setFacing(CameraSource.CAMERA_FACING_BACK)
            .setRequestedPreviewSize(1600, 1024)
            .setAutoFocusEnabled(true)
            .build();
    }

    /**
     * Starts the camera.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, pairing with the stop in onPause.
        startCameraSource();
    }

    /**
     * Stops the camera.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mPreview != null) {
            // stop only halts the preview; the camera is released in onDestroy.
            mPreview.stop();
        }
    }

    /**
     * Releases the camera preview.
     */
    @Override
    protected void onDestroy() {
        if (mPreview != null) {
            // Frees the camera before the base class's onDestroy runs.
            mPreview.release();
        }
        super.onDestroy();
    }

    /**
     * Starts or restarts the camera source, if it exists.
     */
    private void startCameraSource() throws SecurityException {
        // verifica que o dispositivo tem todos os serviços do google necessários.
        int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getApplicationContext());
        // 0 is ConnectionResult.SUCCESS. Any other code shows Play Services' own resolution
        // dialog, and the method still goes on to try the camera.
        if (code != 0) {
            GoogleApiAvailability.getInstance().getErrorDialog(this, code, RC_HANDLE_GMS).show();
        }

        if (mCameraSource != null) {
            try {
                mPreview.start(mCameraSource);
            } catch (IOException e) {
                Log.e(TAG, "Unable to start camera source.", e);
                // After a failed start the source is dropped, so later resumes do nothing until
                // the activity is created again.
                mCameraSource.release();
                mCameraSource = null;
            }
        }
    }


    /**
     * Envia código de barras a FlowUtil para que a próxima tela seja carregada
     */
    final void searchBarcode(String barcode) {
        // The code is stored even while a request is pending, so a retry from the network alert
        // uses the latest scan.
        this.barcode = barcode;
        if (!this.makingRequest) {
            final Call call = Bws.searchBarCode(this.barcode, getActivityContext(),
                new BwsDefaultListener<SearchResponse>() {
                    @Override
                    public void complete(Context context,
                                         SearchResponse response) {
                        super.complete(context, response);

                        // Runs after the base listener's own complete handling and hides the
                        // progress dialog.
                        dismissProgressDialog();
                    }

                    @Override public void success(Context context,
                                                 SearchResponse response) {
                        // A null response skips tracking and history but still finishes the screen
                        // and passes null to FlowUtil.
                        if (response != null) {
                            FacebookEventsUtil
                                .setProductEvent(context, response.getProduct(), response.getCategoryName(),
                                    FacebookEventsUtil.SCAN);
                            GAUtil.with(context)
                                .setEvent(GA_SCREEN_NAME_BARCODE, "Realizar Busca", CameraSourceActivity.this.barcode);
                            AdwordsUtil
                                .remarketing("scan", context,
                                    response.getProduct());

                            // Names made only of digits, such as one that is just the scanned
                            // number, are kept out of history; TextUtils.isDigitsOnly is also true
                            // for an empty name, so an empty name is skipped too.
                            if(response.getProduct() != null && !TextUtils.isDigitsOnly(response.getProduct().getName())) {
                                History newItem = new History();
                                newItem.setDate(Calendar.getInstance());
                                newItem.setLabel(response.getProduct().getName());
                                SharedPreferencesUtil.addItemToHistory(newItem);
                            }
                        }
                        // The scanner closes before FlowUtil opens the next screen from the
                        // response.
                        finish();
                        FlowUtil.next(context, response);
                    }
                });

            // Posted because this method is usually reached from the detector's thread.
            this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    showProgress(call);
                }
            });

            // Set after the call is created. Success does not clear it, since the activity
            // finishes then.
            this.makingRequest = true;
        }
    }

    /**
     * Método com o que deverá acontecer ao apertar o botão positivo do diálogo de sem conexão
     */
    @Override public void onPositiveButton() {
        // Clearing the flag first lets the retry pass the makingRequest check and resend the
        // stored code.
        this.makingRequest = false;
        this.searchBarcode(this.barcode);
    }

    /**
     * Método com o que deverá acontecer ao apertar o botão negativo do diálogo de sem conexão
     */
    @Override public void onNegativeButton() {
        // Only clears the flag, so the next detected barcode starts a new search.
        this.makingRequest = false;
    }
}
