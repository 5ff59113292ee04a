/*
 * Receives the result of saving a bitmap: on success it passes the saved path, with the kept
 * context, bitmap and ImageSaveCallback, to ImageStore.scanSavedFile; on failure it posts the
 * callback's onError through TaskExecutor.
 */
package com.nornera.android.private_;

import android.content.Context;
import android.graphics.Bitmap;

import com.nornera.android.resources.exception.NorneRaException;

final class PictureSaveListener implements BitmapStorageCallback
{
	final Context context;
	final Bitmap bitmap;
	final ImageSaveCallback listener;

	PictureSaveListener(Context context, Bitmap bitmap, ImageSaveCallback listener)
	{
		this.context = context;
		this.bitmap = bitmap;
		this.listener = listener;
	}

	@Override
	public final void onSuccess(String path)
	{
		// Runs on the thread that delivers the storage result; only the error path is posted.
		ImageStore.scanSavedFile(context, bitmap, path, listener);
	}

	@Override
	public final void onError(final NorneRaException exception)
	{
		TaskExecutor.post(new Runnable()
		{
			@Override
			public void run()
			{
				listener.onError(exception);
			}
		});
	}
}
