package com.appnexus.oas.mobilesdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.appnexus.oas.mobilesdk.listeners.IHibernationListener;

/**
 * Passes screen off to the listener as hibernation, and screen on (or main) as its end.
 */
public class HibernationBroadcast extends BroadcastReceiver {

	private IHibernationListener listener;

	public HibernationBroadcast(IHibernationListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			listener.onScreenDisplayOff();
		} else {
			listener.onScreenDisplayOn();
		}
	}
}
