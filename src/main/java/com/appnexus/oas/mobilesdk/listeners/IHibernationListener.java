package com.appnexus.oas.mobilesdk.listeners;

/**
 * Screen on and off events, delivered by HibernationBroadcast.
 */
public interface IHibernationListener {

	public void onScreenDisplayOn();

	public void onScreenDisplayOff();
}
