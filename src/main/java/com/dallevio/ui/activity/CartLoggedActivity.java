package com.dallevio.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import br.com.buscape.MainPack.R;

import com.dallevio.ui.fragment.CartFragment;
import com.dallevio.util.ToolbarUtil;

/**
 * Cart of a logged-in user ("cart_logged_in"): the cart fragment alone. The fragment reads the
 * CPAResponse from this activity's intent.
 */
public class CartLoggedActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_logged);
        ToolbarUtil.setToolbar(this, (Toolbar) findViewById(R.id.toolbar), R.string.title_activity_cart);

        // After recreation the fragment manager has already restored the cart fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new CartFragment()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        ToolbarUtil.onMenuItemSelected(item, this);
        return super.onOptionsItemSelected(item);
    }
}
