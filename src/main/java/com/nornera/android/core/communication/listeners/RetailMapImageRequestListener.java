/*
 * Callback for a retail map image request: the RetailMapImage on success, or a NorneRaException
 * otherwise.
 */
package com.nornera.android.core.communication.listeners;

import com.nornera.android.models.RetailMapImage;
import com.nornera.android.resources.exception.NorneRaException;


public interface RetailMapImageRequestListener
{
    void onRequestFinished(RetailMapImage result);

    void onError(NorneRaException e);
}
