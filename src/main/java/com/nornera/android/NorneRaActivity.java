/*
 * Hosts one MediaFragment, built from the MediaType serialized in the launch intent, once the SDK
 * module is initialized and enabled. On recreation onCreate reuses the fragment it finds by tag
 * instead of adding another, and back presses go to that fragment first. Any throwable in either
 * path is reported and closes the activity.
 */
package com.nornera.android;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

import com.nornera.android.log.ErrorReporter;
import com.nornera.android.log.LogHelper;
import com.nornera.android.private_.FeatureModule;
import com.nornera.android.private_.MediaFragment;
import com.nornera.android.private_.MediaType;
import com.nornera.android.private_.ModuleEnabler;

/**
 * Activity that hosts the fragment created from the media type passed in its intent.
 * It should not be used from outside of the SDK.
 */
public class NorneRaActivity extends Activity
{
    /**
     * Also serves as the fragment tag, so lookup and add stay matched.
     */
    private static final String logTag = LogHelper.createTag(NorneRaActivity.class);

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try
        {
            ModuleEnabler.ensureInitialized(this, FeatureModule.SDK);
            // When the module is disabled, no fragment is added and the activity shows no content.
            if (FeatureModule.SDK.isEnabled())
            {
                // Optional theme resource passed by the caller
                int theme = getIntent().getIntExtra("LGCINJ98GOLCS71L5S9W", 0);
                if (theme != 0)
                    setTheme(theme);

                // After a configuration change the fragment manager restores the earlier fragment,
                // so looking it up first avoids a duplicate.
                fragment = (MediaFragment) getFragmentManager().findFragmentByTag(logTag);
                if (fragment == null)
                {
                    MediaType mediaType = (MediaType) getIntent().getSerializableExtra("Y2Y500DEYHIFAYWWFDWC");
                    // If the media type extra is absent, this call throws and the catch reports
                    // it.
                    fragment = mediaType.createFragment(this, getIntent().getExtras());
                    getFragmentManager().beginTransaction().add(android.R.id.content, fragment, logTag).commit();
                }
            }
        }
        catch (Throwable throwable)
        {
            reportError(throwable);
        }
    }

    @Override
    public void onBackPressed()
    {
        try
        {
            // The fragment may consume the back press
            if (fragment == null || !fragment.handleBackPressed())
                super.onBackPressed();
        }
        catch (Throwable throwable)
        {
            reportError(throwable);
        }
    }

    private void reportError(Throwable throwable)
    {
        ErrorReporter.reportWithFlag(logTag, throwable, FeatureModule.ADS, true);
        finish();
    }

    /**
     * Null until onCreate finds or adds it, so onBackPressed then falls back to default handling.
     */
    private MediaFragment fragment;
}
