package com.appnexus.oas.mobilesdk.listeners;

/**
 * Video ad countdown: the remaining time, then the moment the close button may show.
 */
public interface IUpdateCountdownTimerListener {

	public void onUpdateCountdownTimer(String remainingTime);

	public void onDisplayCloseButton();
}
