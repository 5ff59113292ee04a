/*
 * Links a bitmap download to saving: a loaded Bitmap goes straight to ImageStore.saveBitmap with
 * the same context and ImageSaveCallback, while a load failure reaches that callback's onError
 * through TaskExecutor.post.
 */
package com.nornera.android.private_;

import android.content.Context;
import android.graphics.Bitmap;

import com.nornera.android.resources.exception.NorneRaException;

final class BitmapLoadListener implements LoadCallback<Bitmap>
{
	final Context context;
	final ImageSaveCallback listener;

	BitmapLoadListener(Context context, ImageSaveCallback listener)
	{
		this.context = context;
		this.listener = listener;
	}

	@Override
	public final void onSuccess(Bitmap value)
	{
		// Runs on the thread that delivers the load result; only the error path is posted.
		ImageStore.saveBitmap(context, value, listener);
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
