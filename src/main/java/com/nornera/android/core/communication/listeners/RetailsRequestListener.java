/*
 * Callback for a retail list request: the list of Retail on success, or a NorneRaException on
 * failure.
 */
package com.nornera.android.core.communication.listeners;

import com.nornera.android.models.Retail;
import com.nornera.android.resources.exception.NorneRaException;

import java.util.List;

public interface RetailsRequestListener
{
    void onRequestFinished(List<Retail> result);

    void onError(NorneRaException e);
}
