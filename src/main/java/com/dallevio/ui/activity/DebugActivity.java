/*
 * Edits the debug settings kept in SharedPreferencesUtil and shows or e-mails the app log.
 * onCreate fills the form from the stored values and wires the buttons. save validates the
 * coordinates first, then writes or removes each setting, refreshes the application location and
 * returns RESULT_DEBUG_CHANGED. The disable button returns the same code after clearing only the
 * debug switch. BwsRestClient.getBaseUrl reads the stored host when it builds request urls.
 */
package com.dallevio.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import br.com.buscape.MainPack.R;
import br.com.fenvilix.Fenvilix;

import com.dallevio.CompshopApplication;
import com.dallevio.ui.callback.ViewOnClickListener;
import com.dallevio.util.ActionUtil;
import com.dallevio.util.LogUtil;
import com.dallevio.util.SharedPreferencesUtil;
import com.dallevio.util.ToolbarUtil;

/**
 * Area de debug (aberta pelo Sobre depois que o codigo de debug foi lido no scanner): servidor
 * alternativo, IP de busca alternativo, posicao de GPS alternativa, token de push e o log do app.
 * Salvar devolve 200 ao Sobre.
 */
public class DebugActivity extends BaseFragmentActivity {

    /**
     * Returned by both the save path and the disable path, so the code alone does not say which
     * one ran.
     */
    public static final int RESULT_DEBUG_CHANGED = 200;
    private static final String PREVIOUS_APP_LOG_FILE = "previousAppLog.txt";

    private RadioGroup rgHost;
    private EditText etHost, etGpsLat, etGpsLon, etSearchIp;
    private CheckBox cbGps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
        ToolbarUtil.setToolbar(this, (Toolbar) findViewById(R.id.toolbar), R.string.debug_area);

        rgHost = (RadioGroup) findViewById(R.id.rg_host);
        etHost = (EditText) findViewById(R.id.et_host);
        cbGps = (CheckBox) findViewById(R.id.debug_cb_gps);
        etGpsLat = (EditText) findViewById(R.id.et_gps_lat);
        etGpsLon = (EditText) findViewById(R.id.et_gps_lon);
        etSearchIp = (EditText) findViewById(R.id.et_search_ip);

        String host = SharedPreferencesUtil.getString(SharedPreferencesUtil.ALTERNATE_HOST);
        // An empty stored host selects the default option, matching the emptiness test
        // BwsRestClient.getBaseUrl uses to fall back to R.string.bws_host.
        rgHost.check(TextUtils.isEmpty(host) ? R.id.rb_mbws : R.id.rb_outro);
        etHost.setText(host);
        String lat = SharedPreferencesUtil.getString(SharedPreferencesUtil.DEBUG_ALTERNATE_POS_GPS_LAT);
        // The checkbox follows the latitude alone; the longitude is shown as stored.
        cbGps.setChecked(!TextUtils.isEmpty(lat));
        etGpsLat.setText(lat);
        etGpsLon.setText(SharedPreferencesUtil.getString(SharedPreferencesUtil.DEBUG_ALTERNATE_POS_GPS_LON));
        etSearchIp.setText(SharedPreferencesUtil.getString(SharedPreferencesUtil.DEBUG_ALTERNATE_SEARCH_IP));

        ((TextView) findViewById(R.id.debug_textview_push_id)).setText(Fenvilix.getToken(this));

        findViewById(R.id.debug_textview_applog).setOnClickListener(new ViewOnClickListener() {
            @Override
            public void onClick() {
                showLog(LogUtil.captureAppLog(""));
            }
        });
        findViewById(R.id.debug_textview_previousapplog).setOnClickListener(new ViewOnClickListener() {
            @Override
            public void onClick() {
                // Reads the log saved under PREVIOUS_APP_LOG_FILE instead of capturing the current
                // one.
                showLog(LogUtil.readPreviousAppLog(PREVIOUS_APP_LOG_FILE, DebugActivity.this));
            }
        });
        findViewById(R.id.debug_email_applog).setOnClickListener(new ViewOnClickListener() {
            @Override
            public void onClick() {
                sendLog(LogUtil.captureAppLog(""));
            }
        });
        findViewById(R.id.debug_email_previousapplog).setOnClickListener(new ViewOnClickListener() {
            @Override
            public void onClick() {
                sendLog(LogUtil.readPreviousAppLog(PREVIOUS_APP_LOG_FILE, DebugActivity.this));
            }
        });
        findViewById(R.id.debug_desativar).setOnClickListener(new ViewOnClickListener() {
            @Override
            public void onClick() {
                // Only the debug switch is cleared; the saved host, search IP and GPS values stay
                // as they are.
                SharedPreferencesUtil.set(SharedPreferencesUtil.DEBUG_KEY, false);
                setResult(RESULT_DEBUG_CHANGED);
                finish();
            }
        });
        ((Button) findViewById(R.id.btn_save)).setOnClickListener(new ViewOnClickListener() {
            @Override
            public void onClick() {
                save();
            }
        });
    }

    private void showLog(String log) {
        Intent intent = new Intent(this, AppLogFullScreenActivity.class);
        // The log text travels as the "appLogKey" extra of the full-screen viewer.
        intent.putExtra("appLogKey", log);
        startActivity(intent);
    }

    private void sendLog(String log) {
        // Passes the contact address, the debug area title and the log, in that order.
        ActionUtil.sendEmail(this, getString(R.string.email_contato_app), getString(R.string.debug_area), log);
    }

    /**
     * Grava as configuracoes; um campo vazio (ou desmarcado) volta ao padrao. Latitude e longitude
     * precisam ser numeros.
     */
    private void save() {
        String lat = etGpsLat.getText().toString().trim();
        String lon = etGpsLon.getText().toString().trim();
        // Validation runs before any write, so a bad coordinate leaves every setting unchanged.
        // Latitude is checked first, so when both are invalid only its field shows the error. With
        // GPS unchecked, neither field is validated.
        if (cbGps.isChecked() && !isCoordinate(lat)) {
            etGpsLat.setError(getString(R.string.debug_coordenada_invalida));
            return;
        }
        if (cbGps.isChecked() && !isCoordinate(lon)) {
            etGpsLon.setError(getString(R.string.debug_coordenada_invalida));
            return;
        }

        String host = etHost.getText().toString().trim();
        // Choosing the other host with an empty field removes the key, so getBaseUrl falls back to
        // the default host.
        if (rgHost.getCheckedRadioButtonId() == R.id.rb_outro && !TextUtils.isEmpty(host)) {
            SharedPreferencesUtil.set(SharedPreferencesUtil.ALTERNATE_HOST, host);
        } else {
            SharedPreferencesUtil.remove(SharedPreferencesUtil.ALTERNATE_HOST);
        }

        String searchIp = etSearchIp.getText().toString().trim();
        // An empty IP removes the key instead of storing an empty value.
        if (TextUtils.isEmpty(searchIp)) {
            SharedPreferencesUtil.remove(SharedPreferencesUtil.DEBUG_ALTERNATE_SEARCH_IP);
        } else {
            SharedPreferencesUtil.set(SharedPreferencesUtil.DEBUG_ALTERNATE_SEARCH_IP, searchIp);
        }

        if (cbGps.isChecked()) {
            // Stored as the trimmed text that passed isCoordinate, for example "-23.55".
            SharedPreferencesUtil.set(SharedPreferencesUtil.DEBUG_ALTERNATE_POS_GPS_LAT, lat);
            SharedPreferencesUtil.set(SharedPreferencesUtil.DEBUG_ALTERNATE_POS_GPS_LON, lon);
        } else {
            SharedPreferencesUtil.remove(SharedPreferencesUtil.DEBUG_ALTERNATE_POS_GPS_LAT);
            SharedPreferencesUtil.remove(SharedPreferencesUtil.DEBUG_ALTERNATE_POS_GPS_LON);
        }
        // Runs after the GPS keys are written or removed.
        CompshopApplication.instance.updateLocation();

        setResult(RESULT_DEBUG_CHANGED);
        finish();
    }

    /**
     * Accepts whatever Double.parseDouble parses, with no range check: "-23.55" and "200" pass,
     * while "abc" fails with NumberFormatException.
     */
    private static boolean isCoordinate(String value) {
        try {
            Double.parseDouble(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toolbar items go through ToolbarUtil first, then through the default handling.
        ToolbarUtil.onMenuItemSelected(item, this);
        return super.onOptionsItemSelected(item);
    }
}
