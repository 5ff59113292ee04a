package com.dallevio.ui.activity;

import android.app.AlertDialog;

import com.dallevio.ui.callback.FinishListener;
import com.dallevio.util.SharedPreferencesUtil;

 /**
  * Shows the debug-mode dialog and sets "DebugKeyChecked".
  */
 class ScannerActivity$1
    implements Runnable
{

    final ScannerActivity scannerActivity;

     ScannerActivity$1(ScannerActivity scanneractivity)
    {
        scannerActivity = scanneractivity;
    }

    public void run()
    {
        // Once dialog is set, later scans of either fixed code show nothing more in this activity.
        if(scannerActivity.dialog == null)
        {
            String s = "Modo de debug ativado!";
            // The message only reflects whether the flag was already set; the flag ends up true
            // either way.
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
