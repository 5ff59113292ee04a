package com.nornera.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nornera.android.log.LogHelper;
import com.nornera.android.private_.TaskExecutor;

/**
 * Receivers call handleIntent, which queues the work on TaskExecutor and returns without waiting
 * for it.
 */
public abstract class NorneRaReceiverBase extends BroadcastReceiver
{
    protected NorneRaReceiverBase()
    {
        super();
    }

    static final String TAG = LogHelper.getTag(NorneRaReceiver.class);
    private static ReceiverHolder holder;

    static {
        // Created at class load, so getHolder never returns null.
        NorneRaReceiverBase.holder = new ReceiverHolder();
    }

    public void handleIntent(Context context, Intent intent)
    {
        TaskExecutor.execute(new NorneRaReceiverBase$1(this, context, intent));
    }

    public static ReceiverHolder getHolder()
    {
        return holder;
    }
}
