/*
 * Handles an incoming link without showing a screen: it passes the launching intent to referrer,
 * push-open, click-to-open routing and campaign tracking, then finishes at once.
 */
package com.dallevio.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dallevio.manager.ClickToOpenManager;
import com.dallevio.service.GcmIntentService;
import com.dallevio.util.tracker.GAUtil;
import com.google.ads.conversiontracking.AdWordsConversionReporter;

public class SearchUrlActivity extends FragmentActivity {

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        AdWordsConversionReporter.registerReferrer(getApplicationContext(), getIntent().getData());
        GcmIntentService.trackPushOpened(this, getIntent());
        ClickToOpenManager.next(getIntent(), this);
        GAUtil.with(this).setCampaignMeasurement(getIntent());

        finish();
    }
}
