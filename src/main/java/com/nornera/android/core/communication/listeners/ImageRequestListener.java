/*
 * Callback for an image request: the Bitmap on success, or a NorneRaException on failure.
 */
package com.nornera.android.core.communication.listeners;

import android.graphics.Bitmap;

import com.nornera.android.resources.exception.NorneRaException;

public interface ImageRequestListener
{
    void onRequestImageFinished(Bitmap image);

    void onError(NorneRaException e);
}
