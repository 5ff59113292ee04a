/*
 * Callback for a map load, receiving either the loaded floor map or the load error.
 */
package com.nornera.android.maps;

import com.nornera.android.models.RetailMap;
import com.nornera.android.resources.exception.NorneRaException;

public interface MapViewLoadListener
{
    void onMapLoaded(RetailMap retailMap);

    void onMapLoadError(NorneRaException e);
}
