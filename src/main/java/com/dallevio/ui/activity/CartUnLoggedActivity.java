package com.dallevio.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import br.com.buscape.MainPack.R;

import com.dallevio.model.BwsDetailedBase;
import com.dallevio.ui.adapter.CartPagerAdapter;
import com.dallevio.ui.callback.OnLoginThirdParty;
import com.dallevio.ui.fragment.BaseFragment;
import com.dallevio.ui.fragment.BaseTaskFragment;
import com.dallevio.ui.fragment.CartFragment;
import com.dallevio.ui.fragment.CartFragment$CartViewPagerController;
import com.dallevio.ui.fragment.SignInFragment;
import com.dallevio.ui.fragment.SignInTaskFragment;
import com.dallevio.util.BusUtil;
import com.dallevio.util.ToolbarUtil;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Cart of a user not logged in ("cart"): a pager with the cart form on the first page and the
 * sign-in on the second. Both fragments read the CPAResponse from this activity's intent, so a
 * login made here is bound to the cart.
 */
public class CartUnLoggedActivity extends BaseFragmentActivity implements OnLoginThirdParty,
        BaseTaskFragment.BaseTransactionListener {

    private static final String TASK_FRAGMENT = "task_fragment_cart_sign_in";

    private ViewPager mViewPager;

    private SignInTaskFragment mTaskFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_unlogged);
        ToolbarUtil.setToolbar(this, (Toolbar) findViewById(R.id.toolbar), R.string.title_activity_cart);

        // The task fragment runs the Google and Facebook logins of the sign-in page.
        FragmentManager fm = getSupportFragmentManager();
        mTaskFragment = (SignInTaskFragment) fm.findFragmentByTag(TASK_FRAGMENT);
        if (mTaskFragment == null) {
            mTaskFragment = new SignInTaskFragment();
            fm.beginTransaction().add(mTaskFragment, TASK_FRAGMENT).commit();
        }

        mViewPager = (ViewPager) findViewById(R.id.pager);
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new CartFragment());
        fragments.add(new SignInFragment());
        mViewPager.setAdapter(new CartPagerAdapter(this, mViewPager, fragments,
                Arrays.asList(getString(R.string.tab_cart_comprar), getString(R.string.tab_cart_entrar))));
        ((TabLayout) findViewById(R.id.sliding_tabs)).setupWithViewPager(mViewPager);
    }

    @Override
    protected void onStart() {
        super.onStart();
        BusUtil.register(this);
    }

    @Override
    protected void onStop() {
        BusUtil.unregister(this);
        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        ToolbarUtil.onMenuItemSelected(item, this);
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posted by the cart when the user chooses to sign in with an e-mail that is already
     * registered: shows the asked page and hands the e-mail to the sign-in form.
     */
    @Subscribe
    public void changePage(CartFragment$CartViewPagerController event) {
        mViewPager.setCurrentItem(event.getPosition());
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SignInFragment) {
                ((SignInFragment) fragment).setEmail(event.getEmail());
            }
        }
    }

    @Override
    public void onFacebookLoginPressed() {
        mTaskFragment.loginFacebook();
    }

    @Override
    public void onGooglePlusLoginPressed() {
        mTaskFragment.loginGoogle();
    }

    // The logins answer through LoginListener; the task fragment only needs a listener to attach.
    @Override
    public void onSuccess(Context context, BwsDetailedBase result) {
    }

    @Override
    public void onError(Context context, BwsDetailedBase result) {
    }

    @Override
    public void complete(Context context, BwsDetailedBase result) {
        dismissProgressDialog();
    }
}
