/*
 * Receives the media scan outcome for a saved image and moves the remaining work onto
 * TaskExecutor. Success posts a ScanResultRunnable that shows the notification and reports the
 * path; failure posts a task that reports onImageSaved with an empty path. In both cases a null
 * callback is skipped.
 */
package com.nornera.android.private_;

import android.content.Context;
import android.graphics.Bitmap;

final class ScanResultListener implements MediaScanCallback
{
	final Context context;
	final Bitmap bitmap;
	final ImageSaveCallback listener;

	ScanResultListener(Context context, Bitmap bitmap, ImageSaveCallback listener)
	{
		this.context = context;
		this.bitmap = bitmap;
		this.listener = listener;
	}

	@Override
	public final void onScanSucceeded(String path)
	{
		TaskExecutor.post(new ScanResultRunnable(this, path));
	}

	@Override
	public final void onScanFailed()
	{
		TaskExecutor.post(new Runnable()
		{
			@Override
			public void run()
			{
				if(listener != null)
				{
					listener.onImageSaved("");
				}
			}
		});
	}

}
