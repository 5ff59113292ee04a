package com.dallevio.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import br.com.buscape.MainPack.R;

import com.dallevio.util.ToolbarUtil;
import com.dallevio.util.tracker.GAUtil;

/**
 * Shows a static information screen; its layout and toolbar title come entirely from resources.
 */
public class InfoHipercardActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_hipercard);
        ToolbarUtil.setToolbar(this, (Toolbar) findViewById(R.id.toolbar), R.string.title_activity_info_hipercard);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Sent in onStart, not onCreate, so the screen name is reported again each time the
        // activity comes back to the foreground.
        GAUtil.with(this).setScreenName(GAUtil.GA_EVENT_CATEGORY_OCB+" - Info Hipercard");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        ToolbarUtil.onMenuItemSelected(item, this);
        return super.onOptionsItemSelected(item);
    }
}
