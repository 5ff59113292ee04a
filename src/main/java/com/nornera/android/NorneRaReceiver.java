package com.nornera.android;

import android.content.Context;
import android.content.Intent;

/**
 * The SDK's receiver declared in the manifest: boot, geofence transitions, alarms and
 * notification clicks all go to handleIntent.
 */
public class NorneRaReceiver extends NorneRaReceiverBase
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        handleIntent(context, intent);
    }
}
