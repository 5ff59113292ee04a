package com.dallevio.ui.activity;

import android.app.AlertDialog;

import com.dallevio.ui.callback.FinishListener;
import com.dallevio.util.SharedPreferencesUtil;

 /**
  * Shows the registration dialog and sets "EmployeeKeyChecked".
  */
 class ScannerActivity$2
    implements Runnable
{

    final ScannerActivity scannerActivity;

     ScannerActivity$2(ScannerActivity scanneractivity)
    {
        scannerActivity = scanneractivity;
    }

    public void run()
    {
        // Shares the dialog field with the debug dialog, so whichever fixed code is scanned first
        // is the only dialog shown.
        if(scannerActivity.dialog == null)
        {
            SharedPreferencesUtil.getBoolean("DebugKeyChecked");
            scannerActivity.dialog = new AlertDialog.Builder(scannerActivity.getActivityContext());
            scannerActivity.dialog.setTitle("Parab\351ns!");
            scannerActivity.dialog.setMessage("Seu device foi cadastrado com sucesso!");
            scannerActivity.dialog.setPositiveButton("Ok", new FinishListener(scannerActivity.getActivityContext()));
            scannerActivity.dialog.show();
            // Written after the dialog is shown, whether or not the flag was already true.
            SharedPreferencesUtil.set("EmployeeKeyChecked", true);
        }
    }
}
