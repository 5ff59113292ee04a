/*
 * Callback for a store list request: the Store list on success, or a NorneRaException on failure.
 */
package com.nornera.android.core.communication.listeners;

import com.nornera.android.models.Store;
import com.nornera.android.resources.exception.NorneRaException;

import java.util.List;

public interface StoresRequestListener
{
    void onRequestFinished(List<Store> result);

    void onError(NorneRaException e);
}
