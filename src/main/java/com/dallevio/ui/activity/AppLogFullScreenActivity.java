/*
 * Shows a log text, passed in the "appLogKey" extra, in a full-screen text view under a toolbar;
 * closeActivity finishes the screen.
 */
package com.dallevio.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

import com.dallevio.util.ToolbarUtil;

public class AppLogFullScreenActivity extends BaseFragmentActivity {
    private TextView textViewApplog;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_log_fullscreen);

        ToolbarUtil.setToolbar(this, (Toolbar) findViewById(R.id.toolbar));

        initViews();
        setEvents();
    }

    private void initViews() {
        textViewApplog  = (TextView)findViewById(R.id.applogfullscreen_textview);
    }

    private void setEvents() {
        // A missing extra leaves the text view empty.
        String _objappLog = getIntent().getStringExtra("appLogKey");
        textViewApplog.setText(_objappLog);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        ToolbarUtil.onMenuItemSelected(item, this);
        return super.onOptionsItemSelected(item);
    }

    /**
     * Takes a View so it can be bound as a click handler in the layout.
     */
    public void closeActivity(View view) {
        finish();
    }
}
