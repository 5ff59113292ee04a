/*
 * Callback for a tap on a store, receiving the tapped Store.
 */
package com.nornera.android.maps.views;

import com.nornera.android.models.Store;

public interface OnStoreClickListener
{
    void onStoreClick(Store store);
}
