package com.nornera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.nornera.android.private_.FeatureModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NorneRaInitTest
{
    @Before
    public void setUp() throws Exception
    {
        SdkTestSupport.newProcess();
    }

    @Test
    public void initKeepsTheAppsOptionsAndStartsTheService()
    {
        Application app = RuntimeEnvironment.getApplication();

        // as the app's start does: the ads key goes into the options, then init
        NorneRaOptions options = NorneRaOptions.getInstance(app);
        options.setAdsKey("chave-de-anuncios");
        NorneRa.init(app, options);

        assertEquals("chave-de-anuncios", app.getSharedPreferences("in.ubee.api.UbeeOptios", Context.MODE_PRIVATE)
                .getString("in.ubee.api.UbeeOptios#ADS_KEY", null));
        assertEquals("chave-de-anuncios", NorneRaOptions.getInstance(app).getAdsKey());
        assertTrue(FeatureModule.SDK.isEnabled());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NorneRaService.class.getName(), started.getComponent().getClassName());
        assertEquals("in.ubee.service.location.register", started.getAction());
    }
}
