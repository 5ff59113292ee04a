/*
 * Callback for a retail map list request: the list of RetailMap on success, or a NorneRaException
 * on failure.
 */
package com.nornera.android.core.communication.listeners;

import com.nornera.android.models.RetailMap;
import com.nornera.android.resources.exception.NorneRaException;

import java.util.List;

public interface RetailMapsRequestListener
{
    void onRequestFinished(List<RetailMap> result);

    void onError(NorneRaException e);
}
