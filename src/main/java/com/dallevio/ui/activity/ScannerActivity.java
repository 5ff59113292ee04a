/*
 * Turns the camera into a barcode reader and sends each scanned value to a product search. Scan
 * results arrive in handleResult; two fixed key strings instead open one-time dialogs that set
 * preference flags, and any other text starts a search unless one is already running. Dialog and
 * progress work is posted through mHandler, and BarcodeSearchListener handles the response by
 * tracking it, adding the product to history, finishing this activity and passing the response to
 * FlowUtil. makingRequest and barcode tie the search to the network alert's retry and cancel
 * buttons.
 */
package com.dallevio.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import com.dallevio.model.History;
import com.dallevio.model.response.SearchResponse;
import com.dallevio.service.Bws;
import com.dallevio.service.BwsDefaultListener;
import com.dallevio.ui.callback.FinishListener;
import com.dallevio.ui.callback.NetworkAlertHandler;
import com.dallevio.util.FlowUtil;
import com.dallevio.util.SharedPreferencesUtil;
import com.dallevio.util.tracker.AdwordsUtil;
import com.dallevio.util.tracker.FacebookEventsUtil;
import com.dallevio.util.tracker.GAUtil;
import com.google.zxing.Result;

import java.util.Calendar;

import retrofit2.Call;

public class ScannerActivity extends BaseFragmentActivity
		implements ZXingScannerView.ResultHandler, NetworkAlertHandler {

	private ZXingScannerView mScannerView;
	private static final String GA_SCREEN_NAME_BARCODE = "Código de Barras";
	/**
	 * Scanned text equal to this value opens the debug dialog instead of searching.
	 */
	private static final String KONAMI_KEY = "jt8ugdpejyh74m2l";
	/**
	 * Scanned text equal to this value opens the employee dialog instead of searching.
	 */
	private static final String EMPLOYEE_KEY = "n[;59VzpKHf:'S=4";
	/**
	 * Shared by both dialog runnables; each builds a dialog only while it is null and no code here
	 * sets it back to null, so at most one of these dialogs appears per activity instance.
	 */
	AlertDialog.Builder dialog;
	private Handler mHandler;
	String barcode;
	/**
	 * Set when a search starts and cleared only by the alert buttons, so scans made while a
	 * request is pending do not start a second one.
	 */
	private boolean makingRequest = false;

	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);

		// Handler bound to the looper of the thread running onCreate, so posted runnables run
		// there.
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

		if (rawResult.getText().equals(KONAMI_KEY)) {
			mHandler.post(new DebugDialogRunnable(this));
		} else if (rawResult.getText().equals(EMPLOYEE_KEY)) {
			mHandler.post(new EmployeeDialogRunnable(this));
		} else {
			searchBarcode(rawResult.getText());
		}
		// Resume camera preview for the next scan
		mScannerView.resumeCameraPreview(this);
	}

	private void searchBarcode(final String barcode) {
		// The field is updated even when a request is in flight, so a later retry searches the
		// most recent scan.
		ScannerActivity.this.barcode = barcode;
		if (!makingRequest) {
			Call request = Bws.searchBarCode(ScannerActivity.this.barcode, getActivityContext(),
					new BarcodeSearchListener(this));
			mHandler.post(new ShowProgressRunnable(this, request));
			makingRequest = true;
		}
	}

	@Override
	public void onPositiveButton() {
		// The flag must be cleared first, since searchBarcode does nothing while it is set.
		makingRequest = false;
		searchBarcode(barcode);
	}

	@Override
	public void onNegativeButton() {
		makingRequest = false;
	}

	 static class DebugDialogRunnable
	    implements Runnable
	{

	    final ScannerActivity scannerActivity;

	     DebugDialogRunnable(ScannerActivity scanneractivity)
	    {
	        scannerActivity = scanneractivity;
	    }

	    public void run()
	    {
	        // Once any dialog exists, further scans of the debug key do nothing.
	        if(scannerActivity.dialog == null)
	        {
	            String s = "Modo de debug ativado!";
	            // The message depends on the flag read before it is set below, so only the first
	            // activation shows the first text.
	            if(SharedPreferencesUtil.getBoolean("DebugKeyChecked"))
	                s = "Modo de debug j\341 foi ativado!";
	            scannerActivity.dialog = new AlertDialog.Builder(scannerActivity.getActivityContext());
	            scannerActivity.dialog.setTitle("Modo debug");
	            scannerActivity.dialog.setMessage(s);
	            scannerActivity.dialog.setPositiveButton("Ok", new FinishListener(scannerActivity.getActivityContext()));
	            scannerActivity.dialog.show();
	            SharedPreferencesUtil.set("DebugKeyChecked", true);
	        }
	    }
	}

	 static class EmployeeDialogRunnable
	    implements Runnable
	{

	    final ScannerActivity scannerActivity;

	     EmployeeDialogRunnable(ScannerActivity scanneractivity)
	    {
	        scannerActivity = scanneractivity;
	    }

	    public void run()
	    {
	        if(scannerActivity.dialog == null)
	        {
	            SharedPreferencesUtil.getBoolean("DebugKeyChecked");
	            scannerActivity.dialog = new AlertDialog.Builder(scannerActivity.getActivityContext());
	            scannerActivity.dialog.setTitle("Parab\351ns!");
	            scannerActivity.dialog.setMessage("Seu device foi cadastrado com sucesso!");
	            scannerActivity.dialog.setPositiveButton("Ok", new FinishListener(scannerActivity.getActivityContext()));
	            scannerActivity.dialog.show();
	            // Stores the employee flag after the dialog is shown, whatever its value was
	            // before.
	            SharedPreferencesUtil.set("EmployeeKeyChecked", true);
	        }
	    }
	}

	 static class BarcodeSearchListener extends BwsDefaultListener<SearchResponse>
	{

	    final ScannerActivity scannerActivity;
	    final String barcode;

	     BarcodeSearchListener(ScannerActivity scanneractivity)
	    {
	        super();
	        scannerActivity = scanneractivity;
	        // The barcode is copied when the listener is built, so the event reports the value
	        // this request searched for.
	        barcode = scanneractivity.barcode;
	    }

	    public void complete(Context context, SearchResponse searchresponse)
	    {
	        super.complete(context, searchresponse);
	        // Closes the progress that ShowProgressRunnable opened for this request.
	        scannerActivity.dismissProgressDialog();
	    }

	    public void success(Context context, SearchResponse response)
	    {
	        // A null response skips tracking and history, but the activity still finishes and
	        // FlowUtil.next still receives the null.
	        if(response != null)
	        {
	            FacebookEventsUtil.setProductEvent(context, response.getProduct(), response.getCategoryName(), FacebookEventsUtil.SCAN);
	            // barcode was taken when this request was created, so a later scan does not replace it.
	            GAUtil.with(context).setEvent("C\363digo de Barras", "Realizar Busca", barcode);
	            AdwordsUtil.remarketing("scan", context, response.getProduct());
	            // Only names that are not all digits reach history, e.g. "789123" is skipped while
	            // "TV 42" is saved.
	            if(response.getProduct() != null && !TextUtils.isDigitsOnly(response.getProduct().getName()))
	            {
	                History history = new History();
	                history.setDate(Calendar.getInstance());
	                history.setLabel(response.getProduct().getName());
	                SharedPreferencesUtil.addItemToHistory(history);
	            }
	        }
	        scannerActivity.finish();
	        FlowUtil.next(context, response);
	    }
	}

	 static class ShowProgressRunnable
	    implements Runnable
	{

	    final ScannerActivity scannerActivity;
	    final Call request;

	     ShowProgressRunnable(ScannerActivity scanneractivity, Call call)
	    {
	        scannerActivity = scanneractivity;
	        request = call;
	    }

	    public void run()
	    {
	        scannerActivity.showProgress(request);
	    }
	}
}
