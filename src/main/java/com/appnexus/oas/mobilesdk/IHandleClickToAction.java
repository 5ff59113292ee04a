package com.appnexus.oas.mobilesdk;

import android.content.Intent;

import com.appnexus.oas.mobilesdk.utilities.XConstant;

/**
 * Set on the dialog, which passes it to each ad view it shows.
 */
public interface IHandleClickToAction
{
    /**
     * Lets the caller decide on an action intent opened by an ad.
     *
     * @param actionType ACTION_TYPE of the AdView
     * @param intent     Intent that is being opened by the ad.
     */
    boolean shouldHandleClickToAction(final XConstant.ACTION_TYPE actionType, final Intent intent);

}
