package com.appnexus.oas.mobilesdk.listeners;

import android.view.View;

/**
 * Told when an ad view has been placed and its host may show it.
 */
public interface IDisplayListener {

	public void isReadyToDisplay(View view, boolean isReadyToDisplay);
}
