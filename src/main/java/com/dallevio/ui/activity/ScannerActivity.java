package com.dallevio.ui.activity;

import android.app.AlertDialog;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import c.a.a.a.b$1;
import c.a.a.b.a_2;
import c.a.a.b.b_2;

import com.dallevio.service.Bws;
import com.dallevio.ui.callback.NetworkAlertHandler;
import com.google.b.m;

import retrofit2.Call;

/**
 * Scans barcodes. Two fixed codes open dialogs; any other value starts a product search, with at
 * most one search started until an alert button clears the flag.
 */
public class ScannerActivity extends BaseFragmentActivity
		implements b_2, NetworkAlertHandler {

	private a_2 mScannerView;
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
		mScannerView = new a_2(this);
		setContentView(mScannerView);    // Set the scanner view as the content view
	}

	@Override
	public void onResume() {

		super.onResume();
		mScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.

		// Start camera preview on the first back camera, otherwise on the last camera found
		c.a.a.a.a_2 scannerView = mScannerView;
		int cameraCount = Camera.getNumberOfCameras();
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		// Stays -1 when the device reports no cameras, and that value is passed on unchanged.
		int cameraId = -1;
		for (int index = 0; index < cameraCount; index++) {
			cameraId = index;
			Camera.getCameraInfo(index, cameraInfo);
			if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				break;
			}
		}
		// The camera thread is created on demand and dropped in onPause, so every resume gets a
		// new one.
		if (scannerView.c_3 == null) {
			scannerView.c_3 = new c.a.a.a.b_2(scannerView);
		}
		c.a.a.a.b_2 cameraThread = scannerView.c_3;
		new Handler(cameraThread.getLooper()).post(new b$1(cameraThread, cameraId));
	}

	@Override
	public void onPause() {
		super.onPause();

		// Stop camera preview
		c.a.a.a.a_2 scannerView = mScannerView;
		// Camera objects are released and their fields cleared, so the next onResume opens the
		// camera again.
		if (scannerView.a != null) {
			scannerView.b.c();
			scannerView.b.a(null, null);
			scannerView.a.a.release();
			scannerView.a = null;
		}
		if (scannerView.c_3 != null) {
			scannerView.c_3.quit();
			scannerView.c_3 = null;
		}
	}

	@Override
	public void handleResult(m rawResult) {

		// The two fixed codes post dialogs to mHandler instead of searching.
		if (rawResult.a.equals(KONAMI_KEY)) {
			mHandler.post(new ScannerActivity$1(this));
		} else if (rawResult.a.equals(EMPLOYEE_KEY)) {
			mHandler.post(new ScannerActivity$2(this));
		} else {
			searchBarcode(rawResult.a);
		}
		// Resume camera preview for the next scan
		mScannerView.e = this;
		if (mScannerView.b != null) {
			mScannerView.b.a();
		}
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
