package com.dallevio.ui.activity;

import retrofit2.Call;

 /**
  * Posted to mHandler so the progress for request opens on the activity's thread.
  */
 class ScannerActivity$4
    implements Runnable
{

    final ScannerActivity scannerActivity;
    final Call request;

     ScannerActivity$4(ScannerActivity scanneractivity, Call call)
    {
        scannerActivity = scanneractivity;
        request = call;
    }

    public void run()
    {
        scannerActivity.showProgress(request);
    }
}
