/*
 * XHttpConnectionManager.getBitmapFromURL reports downloads through these, calling them on its
 * worker thread.
 */
package com.appnexus.oas.mobilesdk.listeners;

import android.graphics.Bitmap;

import com.appnexus.oas.mobilesdk.errorhandler.XAdException;

/**
 * Result of an image download.
 */
public interface IFileDownloadListener {

	public void onDownloadSucceeded(Bitmap bitmap);

	public void onDownloadFailed(XAdException exception);
}
