package com.nornera.android.log;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.nornera.android.NorneRa;
import com.nornera.android.NorneRaOptions;
import com.nornera.android.SdkTestSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.NorneRaServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ErrorLogUploadTest
{
    private NorneRaServer server;

    @Before
    public void setUp() throws Exception
    {
        SdkTestSupport.newProcess();
        server = SdkTestSupport.startServer();
    }

    @After
    public void tearDown()
    {
        SdkTestSupport.stopServer();
    }

    @Test
    public void reportedErrorIsStoredAndUploaded() throws Exception
    {
        final Application app = RuntimeEnvironment.getApplication();
        NorneRaOptions options = NorneRaOptions.getInstance(app);
        options.setAdsKey("chave-de-anuncios");
        options.setDevelopmentEnvironment(true);
        NorneRa.init(app, options);

        ErrorReporter.report("NorneRa.Teste", new IllegalStateException("falha de teste"));

        SdkTestSupport.await(() -> server.records("log-central-main-stream").size() == 1);
        JSONObject line = new JSONObject(server.records("log-central-main-stream").get(0));
        assertEquals("sdk_error_log", line.getString("type"));
        assertEquals("SDK", line.getString("module"));
        assertEquals("NorneRa.Teste", line.getString("tag"));
        assertEquals("IllegalStateException: falha de teste", line.getString("error_msg"));
        assertEquals("chave-de-anuncios", line.getString("app_id"));
        assertEquals(true, line.getBoolean("dev"));

        // uploaded rows leave the error log
        final SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("nornera_othudatoneuhdantehu").getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
        SdkTestSupport.await(() -> DatabaseUtils.queryNumEntries(db, "error") == 0);
        db.close();
    }
}
