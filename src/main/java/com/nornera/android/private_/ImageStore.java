/*
 * Downloads an image, saves it in PNG format through BitmapStorage, scans the file with
 * MediaScanner and posts a notification for it, reporting to an ImageSaveCallback. The steps are
 * chained through listener classes: BitmapLoadListener calls saveBitmap, PictureSaveListener calls
 * scanSavedFile, and ScanResultListener posts work that calls showSavedNotification and then
 * onImageSaved. Download and save errors go to the callback's onError, while a failed scan still
 * reports onImageSaved, with an empty path.
 */
package com.nornera.android.private_;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import com.nornera.android.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Class responsible for providing the Image Store feature.
 */
public class ImageStore
{
	private static final String TAG = LogTags.getTag(ImageStore.class);

	private static final Bitmap.CompressFormat COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;
	/**
	 * Formatted with the current time in saveBitmap to give the name passed to
	 * BitmapStorage.saveBitmapAsync.
	 */
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("" + COMPRESS_FORMAT.toString() + "'",
			Locale.getDefault());

	/**
	 * @return true if the ImageStore feature is supported in this device.
	 */
	public static boolean isSupported(Context context)
	{
		// Supported exactly when BitmapStorage reports writable external storage; saveImageFromUrl
		// does not check this itself.
		return BitmapStorage.isExternalStorageWritable(context);
	}

	public static void saveImageFromUrl(Context context, String imageUrl, ImageSaveCallback listener)
	{
		downloadImage(context, imageUrl, listener);
	}

	private static void downloadImage(Context context, String url, ImageSaveCallback callback)
	{
		ImageDownloader.loadBitmap(context, url, new BitmapLoadListener(context, callback));
	}

	static void saveBitmap(Context context, Bitmap bitmap, ImageSaveCallback callback)
	{
		// The save is asynchronous; PictureSaveListener continues the chain with the stored path
		// or forwards the error.
		BitmapStorage.saveBitmapAsync(bitmap, "Pictures",
				DATE_FORMAT.format(new Date()),
				COMPRESS_FORMAT, new PictureSaveListener(context, bitmap, callback));
	}

	static void scanSavedFile(Context context, Bitmap bitmap, String path, ImageSaveCallback callback)
	{
		// The bitmap and callback are carried along so the scan result can build the notification
		// and report back.
		new MediaScanner(context, path).startScan(new ScanResultListener(context, bitmap, callback));
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	static void showSavedNotification(Context context, Bitmap bitmap, String path)
	{
		// Below HONEYCOMB nothing is shown, yet ScanResultRunnable still calls onImageSaved
		// afterwards.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			// FLAG_CANCEL_CURRENT cancels any existing matching PendingIntent before this one is
			// created.
			PendingIntent pendingIntent = PendingIntent.getActivity(context,
					0,
					IntentFactory.createImageIntent(context, Uri.fromFile(new File(path))),
					PendingIntent.FLAG_CANCEL_CURRENT
			);

			android.support.v4.app.NotificationCompat.Builder builder = new android.support.v4.app.NotificationCompat.Builder(context);
			builder.setAutoCancel(true);
			builder.setContentIntent(pendingIntent);
			builder.setContentTitle(context.getString(R.string.ilm_store_image_notification_title));
			builder.setSmallIcon(android.R.drawable.ic_menu_gallery);
			// The same pendingIntent serves both a tap on the notification and the gallery action.
			builder.setLargeIcon(bitmap);
			builder.addAction(android.R.drawable.ic_menu_gallery,
					context.getString(R.string.ilm_store_image_notification_action),
					pendingIntent);

		    // Building the style with the builder attaches it, so builder.build() below includes
		    // the big picture.
		    android.support.v4.app.NotificationCompat.BigPictureStyle style = new android.support.v4.app.NotificationCompat.BigPictureStyle(builder);
			style.bigPicture(bitmap);
			style.bigLargeIcon(BitmapFactory.decodeResource(context.getResources(), android.R.drawable.ic_menu_gallery));
			style.setSummaryText(context.getString(R.string.ilm_store_image_notification_summary));

			// Keyed by TAG and the bitmap's generation id, so notifying again for an unchanged
			// bitmap replaces the earlier notification instead of adding one.
			Notification notification = builder.build();
			((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
					.notify(TAG, bitmap.getGenerationId(), notification);
		}
	}

}
