/*
 * Login and sign-up screen with two tabs, plus a task fragment without a view that runs the
 * Facebook and Google logins. The task fragment is looked up by tag before being added, so a
 * re-created activity reuses the existing one. The login buttons forward to it. Back presses go to
 * the visible tab's fragment when that fragment handles them. The BaseTransactionListener
 * callbacks do nothing here.
 */
package com.dallevio.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import br.com.buscape.MainPack.R;

import com.dallevio.model.BwsDetailedBase;
import com.dallevio.ui.callback.OnBackPressedListener;
import com.dallevio.ui.callback.OnLoginThirdParty;
import com.dallevio.ui.fragment.BaseTaskFragment;
import com.dallevio.ui.fragment.SignInFragment;
import com.dallevio.ui.fragment.SignInTaskFragment;
import com.dallevio.ui.fragment.SignUpFragment;
import com.dallevio.util.ToolbarUtil;

/**
 * Tela de login e cadastro: abas "Entrar" e "Cadastrar" (SignInFragment e SignUpFragment) e o
 * SignInTaskFragment, sem view, que faz o login pelo Facebook e pelo Google.
 */
public class MySignInSignUpActivity extends SignInSignUpActivity implements OnLoginThirdParty,
        BaseTaskFragment.BaseTransactionListener {

    private static final String TAG_TASK_FRAGMENT = "SignInTaskFragment";

    private SignInTaskFragment mTaskFragment;
    private ViewPager mPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ToolbarUtil.setToolbar(this, (Toolbar) findViewById(R.id.toolbar), R.string.entre_cadastrese);

        FragmentManager fm = getSupportFragmentManager();
        // A task fragment already added to the FragmentManager is reused, so an activity
        // re-created during a login keeps talking to the same fragment.
        mTaskFragment = (SignInTaskFragment) fm.findFragmentByTag(TAG_TASK_FRAGMENT);
        if (mTaskFragment == null) {
            mTaskFragment = new SignInTaskFragment();
            fm.beginTransaction().add(mTaskFragment, TAG_TASK_FRAGMENT).commit();
        }

        mPager = (ViewPager) findViewById(R.id.pager);
        mPager.setAdapter(new FragmentPagerAdapter(fm) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the sign-in page; with getCount at 2, position 1 is sign-up.
                return position == 0 ? new SignInFragment() : new SignUpFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.entrar : R.string.cadastrar);
            }
        });
        ((TabLayout) findViewById(R.id.sliding_tabs)).setupWithViewPager(mPager);
    }

    @Override
    public void onFacebookLoginPressed() {
        // The Facebook button starts its own login; the result reaches the task fragment's callback.
        mTaskFragment.loginFacebook();
    }

    @Override
    public void onGooglePlusLoginPressed() {
        // Same hand-off as Facebook, through the shared task fragment.
        mTaskFragment.loginGoogle();
    }

    @Override
    public void onBackPressed() {
        // FragmentPagerAdapter tags its pages as "android:switcher:" plus the pager id and the
        // item id, which by default is the position, so this finds the fragment of the visible
        // tab.
        Fragment current = getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.pager + ":" + mPager.getCurrentItem());
        // When the page handles back, super is not called, so the activity stays open.
        if (current instanceof OnBackPressedListener) {
            ((OnBackPressedListener) current).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        ToolbarUtil.onMenuItemSelected(item, this);
        return super.onOptionsItemSelected(item);
    }

    /**
     * The three BaseTransactionListener callbacks are empty, so a finished task does nothing in
     * this activity.
     */
    @Override
    public void onSuccess(Context context, BwsDetailedBase result) {
    }

    @Override
    public void onError(Context context, BwsDetailedBase result) {
    }

    @Override
    public void complete(Context context, BwsDetailedBase result) {
    }
}
