package com.dallevio.ui.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallevio.constant.DrawerMenuHomeEnum;
import com.dallevio.manager.LoginManager;
import com.dallevio.manager.ProtegeManager;
import com.dallevio.model.LoginSession;
import com.dallevio.model.response.LoginResponse;
import com.dallevio.search.flow.MainFragmentActivity;
import com.dallevio.ui.callback.ViewOnClickListener;
import com.dallevio.ui.fragment.ProtegeAboutFragment;
import com.dallevio.util.BindUtil;
import com.dallevio.util.BusUtil;
import com.dallevio.util.KeyboardUtil;
import com.dallevio.util.LocaleUtil;
import com.dallevio.util.tracker.GAUtil;

/**
 * Base for screens with the navigation drawer. A drawer pick swaps the fragment in place when this
 * screen is home; otherwise it starts MainFragmentActivity with the chosen item. Subclasses supply
 * logoutGooglePlus, which is called first on logout.
 */
public abstract class MenuDrawerFragmentActivity extends BaseFragmentActivity {

    public static final int REQUEST_LOGIN = 1;
    private static final String GA_SCREEN_DRAWER_MENU = "Menu Gaveta";
    public ActionBarDrawerToggle mDrawerToggle;
    @BindView(R.id.navigation_view)
    NavigationView mNavigationView;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    Menu mDrawerMenu;
    /**
     * Starts false and is set by updateProtegeHeader when ProtegeManager.hasProtege() returns
     * null. Drawer items and header buttons read it on every refresh.
     */
    Boolean mProtegeDisabled = false;
    private boolean showLoginInfo;
    private LinearLayout headerView;
    private ViewGroup containerLoginArea;
    private MenuItem mMenuItemProtege;
    private MenuItem mMenuSubItemProtegeOn;
    private boolean isCallerHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.acitivity_main);

        // Must follow setContentView so the annotated views exist; everything below uses them.
        ButterKnife.bind(this);

        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // On every back stack change the checked drawer entry is re-synced. The found
                // fragment's class name must map to a DrawerMenuHomeEnum entry.
                DrawerMenuHomeEnum menuItem = DrawerMenuHomeEnum.getMenuItem(getSupportFragmentManager().findFragmentById(R.id.content_frame).getClass().getCanonicalName());
                mDrawerMenu.findItem(menuItem.getMenuId()).setChecked(true);
            }
        });

        showLoginInfo = getResources().getBoolean(R.bool.cfg_show_login_info_drawer);

        // Inflated even when the header is hidden, so containerLoginArea is never null and
        // startLoginActivity can still use it.
        headerView = (LinearLayout) getLayoutInflater().inflate(R.layout.header_drawer_home, null);
        mDrawerMenu = mNavigationView.getMenu();
        containerLoginArea = (ViewGroup) headerView.findViewById(R.id.container_login_area);

        if (showLoginInfo) {
            mNavigationView.addHeaderView(headerView);
        }

        mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                                mDrawerLayout.closeDrawer(mNavigationView);
                GAUtil.with(MenuDrawerFragmentActivity.this).setEvent(GA_SCREEN_DRAWER_MENU,
                        "Acessar Item Menu Gaveta", item.getTitle().toString());
                DrawerMenuHomeEnum menuItem = DrawerMenuHomeEnum.getMenuItem(item.getItemId());

                                // An enum entry with no fragment is treated as logout. Every other
                                // entry must name a fragment class.
                                if (menuItem.getFragment() == null) {
                    onClickDrawerItemLogout(isCallerHome());
                } else {

                                        // Only the home screen swaps fragments in place; other
                                        // screens hand the item to MainFragmentActivity through an
                                        // extra.
                                        if (isCallerHome()) {
                        selectItem(menuItem);
                        // Static field, so the last drawer title chosen on home stays set for
                        // later analytics until it is overwritten.
                        GAUtil.gaCustomDimensionHomeOrigin = "Menu Gaveta " + item.getTitle().toString();

                    } else {
                                                goToMainActivity(menuItem);
                    }
                }
                return true;
            }
        });

        mMenuItemProtege = mDrawerMenu.findItem(R.id.navigation_item_protege_off);
        mMenuSubItemProtegeOn = mDrawerMenu.findItem(R.id.navigation_sub_item_protege_on);

        // Icons are tinted once here; refreshDrawerItems only toggles their visibility.
        changeMenuItemIconColor(mMenuItemProtege, R.color.red);
        changeMenuItemIconColor(mMenuSubItemProtegeOn, R.color.green);
    }

    public void startLoginActivity() {
        // Relies on the click listener that refreshDrawerHeader sets in its logged-out branch.
        // Without that listener the simulated tap starts nothing.
        containerLoginArea.performClick();
    }

    public void updateProtegeHeader() {
        mProtegeDisabled = ProtegeManager.hasProtege() == null;
        loadDrawerLoginInfo();
    }

    public abstract void logoutGooglePlus();

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume so a login or logout done in another screen shows up here.
        loadDrawerLoginInfo();
    }

    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(mNavigationView)) {
            mDrawerLayout.closeDrawer(mNavigationView);
        } else {
            super.onBackPressed();
        }
    }

    public void loadDrawerLoginInfo() {
        if (showLoginInfo) {
            refreshDrawerHeader();
        }
        refreshDrawerItems();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored; success is judged by LoginManager.isLogged() instead.
        if (requestCode == REQUEST_LOGIN && LoginManager.isLogged()) {
            refreshContent();

            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
            // After a login, the Protege about page is replaced with the home item.
            if (fragment instanceof ProtegeAboutFragment) {
                selectItem(DrawerMenuHomeEnum.INICIO);
            }
            mDrawerLayout.closeDrawer(mNavigationView);
        }
    }

    private void refreshContent() {
        BusUtil.post(new LoginResponse());
    }

    private Fragment getDrawerFragment(String fragmentName) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentName);

        if (fragment == null) {
            // Fragment.instantiate uses reflection, so fragmentName must be a fully qualified
            // Fragment subclass with a public no-argument constructor.
            fragment = Fragment.instantiate(this, fragmentName);
        }
        return fragment;
    }

    public void selectItem(DrawerMenuHomeEnum drawerItem) {
        selectItem(drawerItem, false, false);
    }

    public void selectItem(DrawerMenuHomeEnum drawerItem, boolean noBackStack) {
        selectItem(drawerItem, noBackStack, false);
    }

    public void selectItem(DrawerMenuHomeEnum drawerItem, boolean noBackStack, boolean forceReload) {
        String fragmentName = drawerItem.getFragment();

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // With no current fragment, frag stays empty and never equals a fragment name, so the new
        // fragment is always put in.
        String frag = "";

        if (fragment != null) {
            frag = fragment.getClass().getName();
        }

        if (drawerItem.equals(DrawerMenuHomeEnum.INICIO)) {
            FragmentManager mg = getSupportFragmentManager();
            int fragments = mg.getBackStackEntryCount();
            for (int i = 0; i < fragments; i++) {
                mg.popBackStack();
            }
        }

        // Reselecting the item already shown skips the transaction unless forceReload is set. The
        // checked state and drawer call below still run either way.
        if (!TextUtils.equals(frag, fragmentName) || forceReload) {
            fragment = getDrawerFragment(fragmentName);

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            ft.replace(R.id.content_frame, fragment, fragmentName);

            if (!noBackStack && TextUtils.equals(frag, DrawerMenuHomeEnum.INICIO.getFragment())) {
                ft.addToBackStack(null);
            }
            ft.commitAllowingStateLoss();

            // Uses the same extra key as goToMainActivity, so both paths record the selection the
            // same way.
            getIntent().putExtra("DrawerMenuHomeEnum", drawerItem);
        }

        MenuItem menuItem = mDrawerMenu.findItem(drawerItem.getMenuId());
        menuItem.setChecked(true);
        mDrawerLayout.closeDrawer(mNavigationView);
    }

    public void setDrawerToggle() {
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.drawer_open,
                R.string.drawer_close) {

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Rebuilds the options menu on both close and open so toolbar actions follow the
                // drawer state.
                supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                GAUtil.with(MenuDrawerFragmentActivity.this).setEvent(GA_SCREEN_DRAWER_MENU,
                        "Abrir Menu Gaveta");
                KeyboardUtil.close(MenuDrawerFragmentActivity.this, drawerView);
                supportInvalidateOptionsMenu();
            }
        };

        mDrawerLayout.addDrawerListener(mDrawerToggle);
    }

    private void onClickLogoutFB() {
        com.facebook.login.LoginManager.getInstance().logOut();
    }

    private Intent createIntentToMainActivity() {
        Intent intent;
        intent = new Intent(this, MainFragmentActivity.class);
        // CLEAR_TOP finishes the activities above an existing MainFragmentActivity in the task
        // instead of stacking another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public void goToMainActivity(DrawerMenuHomeEnum drawerItem) {
        Intent intent;
        intent = createIntentToMainActivity();
        intent.putExtra("DrawerMenuHomeEnum", drawerItem);
        startActivity(intent);
    }

    public CharSequence setTitleToolbarOnFragment(DrawerMenuHomeEnum drawerItem) {
        return mDrawerMenu.findItem(drawerItem.getMenuId()).getTitle();
    }

    private void refreshDrawerItems() {
        boolean isLogged = LoginManager.isLogged();
        boolean isBrazilLocale = LocaleUtil.isBrazil();

        MenuItem mMenuPerfil = mDrawerMenu.findItem(R.id.navigation_subheader_perfil);
        MenuItem mMenuSair = mDrawerMenu.findItem(R.id.navigation_sub_item_sair);

        // Profile needs login and the Brazil locale, while logout needs only login. The Protege
        // entry shows only to logged-out Brazil users with Protege enabled.
        mMenuPerfil.setVisible(isLogged && isBrazilLocale);
        mMenuSair.setVisible(isLogged);
        mMenuItemProtege.setVisible(!isLogged && isBrazilLocale && !mProtegeDisabled);
        mMenuSubItemProtegeOn.setVisible(!mProtegeDisabled);
    }

    private void setMenuCounter(int itemId, int count) {
        TextView view = (TextView) mNavigationView.getMenu()
                .findItem(itemId).getActionView()
                .findViewById(R.id.tv_counter);

        // A count of zero or less clears the text, so no number is shown.
        view.setText(count > 0 ? String.valueOf(count) : null);
    }

    private void refreshDrawerHeader() {
        RelativeLayout layoutLogged = (RelativeLayout) headerView.findViewById(R.id.container_logged);

        if (LoginManager.isLogged()) {
            containerLoginArea.setVisibility(View.GONE);
            layoutLogged.setVisibility(View.VISIBLE);

            LoginSession session = LoginManager.getSession();

            // Without a profile, the logged-in layout stays visible but its fields keep whatever
            // values they held before.
            if (session != null && session.getProfile() != null) {

                TextView name = (TextView) headerView.findViewById(R.id.tv_user_name);
                TextView email = (TextView) headerView.findViewById(R.id.tv_user_email);
                ImageView avatar = (ImageView) headerView.findViewById(R.id.img_avatar_logged);

                String avatarUrl = session.getProfile().getPhotoUrl();

                if (!TextUtils.isEmpty(avatarUrl)) {
                    BindUtil.setCircleImage(avatar, avatarUrl, this,
                            R.drawable.img_placeholder_avatar_medium,
                            R.drawable.img_placeholder_avatar_medium, session.getProfile().getName(),
                            0, 3.5F);
                } else {
                    avatar.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.img_placeholder_avatar_medium));
                }

                name.setText(session.getProfile().getName());
                email.setText(session.getProfile().getEmail());
                // The right-hand Protege icon next to the name appears only while Protege is
                // enabled.
                name.setCompoundDrawablesWithIntrinsicBounds(null, null, !mProtegeDisabled ?
                        ContextCompat.getDrawable(this, R.drawable.ic_nav_protege_on) : null, null);
            }
        } else {
            containerLoginArea.setVisibility(View.VISIBLE);
            layoutLogged.setVisibility(View.GONE);

            Button mBtnLogin = (Button) headerView.findViewById(R.id.btn_login);
            ViewGroup mBtnLoginProtege = (ViewGroup) headerView.findViewById(R.id.btn_login_login_protege);

            // Exactly one of the two login buttons is visible, chosen by the Protege flag.
            mBtnLogin.setVisibility(mProtegeDisabled ? View.VISIBLE : View.GONE);
            mBtnLoginProtege.setVisibility(!mProtegeDisabled ? View.VISIBLE : View.GONE);

            containerLoginArea.setOnClickListener(new ViewOnClickListener() {
                @Override
                public void onClick() {
                    Intent intent;
                    intent = new Intent(MenuDrawerFragmentActivity.this, MySignInSignUpActivity.class);
                    if (!mProtegeDisabled)
                        SignInSignUpActivity.GA_PROTEGE_EVENT_ORIGIN = "Origem Menu Gaveta";
                    GAUtil.with(MenuDrawerFragmentActivity.this).setEvent(GA_SCREEN_DRAWER_MENU,
                            "Acessar Item Menu Gaveta", getString(R.string.entre_cadastrese));
                    startActivityForResult(intent, REQUEST_LOGIN);
                }
            });
        }
    }

    /**
     * Order: external sign-outs first, then the local session, then the drawer refresh and a bus
     * event so listeners reload. Home is selected only when asked.
     */
    final void onClickDrawerItemLogout(boolean shouldSelectItemHome) {
        logoutGooglePlus();
        onClickLogoutFB();
        LoginManager.logout(getApplicationContext());
        loadDrawerLoginInfo();
        refreshContent();
        if (shouldSelectItemHome) {
            selectItem(DrawerMenuHomeEnum.INICIO);
        }
    }

    private void changeMenuItemIconColor(MenuItem item, int color) {
        Drawable drawable = item.getIcon();
        // mutate() keeps the tint from spreading to other drawables that share the same icon
        // state.
        drawable.mutate().setColorFilter(ContextCompat.getColor(this, color), PorterDuff.Mode.SRC_IN);
        item.setIcon(drawable);
    }

    public boolean isCallerHome() {
        return isCallerHome;
    }

    public void setIsCallerHome(boolean isCallerHome) {
        this.isCallerHome = isCallerHome;
    }

    /**
     * Event carrying the drawer item that was chosen.
     */
    public static class DrawerItemSelectedEvent {

        public DrawerMenuHomeEnum item;

        public DrawerItemSelectedEvent(DrawerMenuHomeEnum item) {
            this.item = item;
        }

    }
}
