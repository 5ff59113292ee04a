/*
 * Runs the last step after a successful scan: shows the saved-image notification, then reports the
 * file path to the outer ScanResultListener's callback when there is one.
 */
package com.nornera.android.private_;

class ScanResultRunnable implements Runnable
{
	final ScanResultListener outer;
	final String filePath;

	ScanResultRunnable(ScanResultListener scanResultListener, String filePath)
	{
		outer = scanResultListener;
		this.filePath = filePath;
	}

	@Override
	public void run()
	{
		ImageStore.showSavedNotification(outer.context, outer.bitmap, filePath);
		if(outer.listener != null)
		{
			outer.listener.onImageSaved(filePath);
		}
	}
}
