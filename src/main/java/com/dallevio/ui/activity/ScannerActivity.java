package com.dallevio.ui.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import com.dallevio.service.Bws;
import com.dallevio.ui.callback.NetworkAlertHandler;
import com.google.zxing.Result;

import retrofit2.Call;

/**
 * Scans barcodes. Two fixed codes open dialogs; any other value starts a product search, with at
 * most one search started until an alert button clears the flag.
 */
public class ScannerActivity extends BaseFragmentActivity
		implements ZXingScannerView.ResultHandler, NetworkAlertHandler {

	private ZXingScannerView mScannerView;
	private static final String GA_SCREEN_NAME_BARCODE = "Código de Barras";
	private static final String KONAMI_KEY = "jt8ugdpejyh74m2l";
	private static final String EMPLOYEE_KEY = "n[;59VzpKHf:'S=4";
	AlertDialog.Builder dialog;
	private Handler mHandler;
	String barcode;
	private boolean makingRequest = false;

	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);

		// Bound to the looper of the thread running onCreate, so dialogs and progress posted from
		// scan results run there.
		mHandler = new Handler(Looper.myLooper());
		mScannerView = new ZXingScannerView(this);
		setContentView(mScannerView);    // Set the scanner view as the content view
	}

	@Override
	public void onResume() {

		super.onResume();
		mScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.

		// Start camera preview on the first back camera, otherwise on the last camera found
		mScannerView.startCamera();
	}

	@Override
	public void onPause() {
		super.onPause();

		// Stop camera preview
		mScannerView.stopCamera();
	}

	@Override
	public void handleResult(Result rawResult) {

		// The two fixed codes post dialogs to mHandler instead of searching.
		if (rawResult.getText().equals(KONAMI_KEY)) {
			mHandler.post(new ScannerActivity$1(this));
		} else if (rawResult.getText().equals(EMPLOYEE_KEY)) {
			mHandler.post(new ScannerActivity$2(this));
		} else {
			searchBarcode(rawResult.getText());
		}
		// Resume camera preview for the next scan
		mScannerView.resumeCameraPreview(this);
	}

	private void searchBarcode(final String barcode) {
		ScannerActivity.this.barcode = barcode;
		// A pending request blocks new searches, but barcode is still replaced, so a retry sends
		// the latest scan.
		if (!makingRequest) {
			Call request = Bws.searchBarCode(ScannerActivity.this.barcode, getActivityContext(),
					new ScannerActivity$3(this));
			mHandler.post(new ScannerActivity$4(this, request));
			makingRequest = true;
		}
	}

	@Override
	public void onPositiveButton() {
		// The flag must be cleared first, or searchBarcode would skip the request.
		makingRequest = false;
		searchBarcode(barcode);
	}

	@Override
	public void onNegativeButton() {
		makingRequest = false;
	}
}
