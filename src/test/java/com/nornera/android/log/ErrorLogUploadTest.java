/*
 * Checks error reporting by environment. On a development build, a reported exception is stored
 * locally, uploaded as one JSON record to the log stream, and then removed from the local table.
 * Without the development flag, the report is refused through the callback's onError and nothing
 * reaches the server.
 */
package com.nornera.android.log;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import br.com.buscape.MainPack.R;

import com.dallevio.AppTestBase;
import com.dallevio.util.tracker.UbeeUtil;
import com.nornera.android.NorneRaOptions;
import com.nornera.android.SdkTestSupport;
import com.nornera.android.private_.LoadCallback;
import com.nornera.android.resources.exception.NorneRaException;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ErrorLogUploadTest extends AppTestBase
{
    @Before
    public void setUp() throws Exception
    {
        SdkTestSupport.newProcess();
    }

    @Test
    public void reportedErrorIsStoredAndUploaded() throws Exception
    {
        final Application app = RuntimeEnvironment.getApplication();
        // the app's init, on a development build
        NorneRaOptions.getInstance(app).setDevelopmentEnvironment(true);
        UbeeUtil.setInit(app);

        // report takes no callback, so the result is observed on the server side.
        ErrorReporter.report("NorneRa.Teste", new IllegalStateException("falha de teste"));

        SdkTestSupport.await(() -> server.norneRa().records("log-central-main-stream").size() == 1);
        // Each record is one JSON line. error_msg joins the exception's simple class name and its
        // message with ": ", and app_id is the app's key resource.
        JSONObject line = new JSONObject(server.norneRa().records("log-central-main-stream").get(0));
        assertEquals("sdk_error_log", line.getString("type"));
        assertEquals("SDK", line.getString("module"));
        assertEquals("NorneRa.Teste", line.getString("tag"));
        assertEquals("IllegalStateException: falha de teste", line.getString("error_msg"));
        assertEquals(app.getString(R.string.nornera_app_id), line.getString("app_id"));
        assertEquals(true, line.getBoolean("dev"));

        // uploaded rows leave the error log
        final SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("nornera_othudatoneuhdantehu").getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
        SdkTestSupport.await(() -> DatabaseUtils.queryNumEntries(db, "error") == 0);
        db.close();
    }

    @Test
    public void outsideDevelopmentErrorsAreNeitherStoredNorUploaded() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        // No development flag is set here, and newProcess reset the options beforehand.
        UbeeUtil.setInit(app);

        // A one-element array lets the anonymous callback store a result that the lambda below can
        // poll.
        final String[] error = new String[1];
        ErrorReporter.reportWithCallback("NorneRa.Teste", new IllegalStateException("falha de teste"), new LoadCallback<Void>()
        {
            @Override
            public void onSuccess(Void value)
            {
                error[0] = "stored";
            }

            @Override
            public void onError(NorneRaException e)
            {
                error[0] = e.getMessage();
            }
        });

        SdkTestSupport.await(() -> error[0] != null);
        // Refusal comes through onError with this message, and onSuccess is never reached.
        assertEquals("Environment state may be Production.", error[0]);
        // No record reached the log stream by the time the refusal arrived.
        assertEquals(0, server.norneRa().records("log-central-main-stream").size());
    }
}
