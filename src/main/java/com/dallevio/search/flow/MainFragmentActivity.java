/*
 * Home screen of the app: a drawer activity that chooses which drawer item's fragment to show and
 * routes incoming links, pushes and ads. onCreate handles deferred app links, first-run and
 * InstanceID setup, and log rotation before the base setup, then selects the starting item.
 * onResume acts on the DrawerMenuHomeEnum and ad extras of the current intent, which onNewIntent
 * replaces. Bus subscriptions for login start, drawer selection and Protege events are live only
 * between onStart and onStop. Most fragment callbacks end in selectItem or in reloading drawer
 * login info, and permission results start location updates or the scanner.
 */
package com.dallevio.search.flow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import br.com.buscape.MainPack.R;

import butterknife.BindView;

import com.dallevio.CompshopApplication;
import com.dallevio.constant.DrawerMenuHomeEnum;
import com.dallevio.manager.ClickToOpenManager;
import com.dallevio.manager.ProtegeManager;
import com.dallevio.manager.SuggestionLoginManager;
import com.dallevio.model.BwsDetailedBase;
import com.dallevio.model.cpa.OrderDetail;
import com.dallevio.model.response.LoginResponse;
import com.dallevio.service.GcmIntentService;
import com.dallevio.service.GcmPushNotification;
import com.dallevio.ui.activity.BaseFragmentActivity;
import com.dallevio.ui.activity.MenuDrawerFragmentActivity;
import com.dallevio.ui.activity.OrderDetailActivity;
import com.dallevio.ui.activity.ScannerActivity;
import com.dallevio.ui.activity.SignInSignUpActivity$SignInSignUpStartEvent;
import com.dallevio.ui.callback.MainActivityManagerInterface;
import com.dallevio.ui.fragment.BaseTaskFragment;
import com.dallevio.ui.fragment.SearchableFragment;
import com.dallevio.util.BusUtil;
import com.dallevio.util.LogUtil;
import com.dallevio.util.SharedPreferencesUtil;
import com.dallevio.util.ToolbarUtil;
import com.dallevio.util.tracker.BpTrackerUtil;
import com.dallevio.util.tracker.GAUtil;
import com.dallevio.util.tracker.UbeeUtil;
import com.crashlytics.android.Crashlytics;
import com.facebook.applinks.AppLinkData;
import com.mobileapptracker.MobileAppTracker;
import com.squareup.otto.Subscribe;

import java.util.UUID;

public class MainFragmentActivity extends MenuDrawerFragmentActivity implements MainActivityManagerInterface, BaseTaskFragment.BaseTransactionListener {
	/**
	 * Request code that onActivityResult matches; a RESULT_OK for it returns the drawer to INICIO.
	 */
	public static final int REQUEST_CODE_POST_LOGIN = 14010;

	@BindView(R.id.container_tutorial)
	ViewGroup containerTutorial;

	private CharSequence mTitle;

	/**
	 * True when the "primeiro_acesso" preference is absent at creation, or when a saved state
	 * carried true; kept across recreation through onSaveInstanceState.
	 */
	private boolean isFirstRun = false;
	private String PREVIOUS_APP_LOG_FILE = "previousAppLog.txt";
	//Necessario para saber quando a primeira abertura do app aconteceu para capturar o log (somente uma vez por instancia)
	private boolean isFirstOpen = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The callback's work is posted to a Handler on the main looper, so the intent is built
		// and handed to ClickToOpenManager on the UI thread, with the login suggestion marked as
		// shown first; a null result only logs.
		AppLinkData.fetchDeferredAppLinkData(this,
				new AppLinkData.CompletionHandler() {
					@Override
					public void onDeferredAppLinkDataFetched(final AppLinkData appLinkData) {
						if (appLinkData == null) {
							Log.i("Facebook AppLinkData", "AppLinkDataNull");
						} else {
							Handler handler = new Handler(Looper.getMainLooper());
							handler.post(new Runnable() {
								public void run() {
									SuggestionLoginManager.markAsShown();
									Log.i("Facebook AppLinkData", appLinkData.toString());
                                    Log.i("Facebook AppLinkData", appLinkData.getTargetUri().toString());
									Intent i = new Intent();
									i.setData(appLinkData.getTargetUri());
									i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									ClickToOpenManager.next(i, getApplicationContext());
								}
							});
						}
					}
				});
        GcmIntentService.trackPushOpened(this ,getIntent());

		// Example: on a device where the "primeiro_acesso" preference was never stored,
		// containsKey is false, so isFirstRun becomes true and the INSTALL event below is sent.
		this.isFirstRun = !SharedPreferencesUtil.containsKey("primeiro_acesso");
        setIsCallerHome(true);
		// The saved flag can only turn isFirstRun on: a saved true wins over the preference check,
		// while a saved false leaves the value computed above.
		if (savedInstanceState != null) {
			if (savedInstanceState.getBoolean("primeiro_acesso")) {
				this.isFirstRun = savedInstanceState.getBoolean("primeiro_acesso");
			}
		}

		// An InstanceID is created only when the stored one is empty or missing; a failure while
		// generating or storing it is reported to Crashlytics and creation carries on.
		if (TextUtils.isEmpty(SharedPreferencesUtil.getString("InstanceID"))) {
			try {
				String instanceId = UUID.randomUUID().toString();
				SharedPreferencesUtil.set("InstanceID", instanceId);
			} catch (Exception error) {
				Crashlytics.getInstance().core.log("Erro ao tentar gerar Instance ID");
				Crashlytics.getInstance().core.logException(error);
			}
		}

		if (isFirstRun) {
			Bundle bundle = new Bundle();
			bundle.putString("elpg", "INSTALL");

			BpTrackerUtil.with(this).sendEvent("INSTALL", bundle);
		}

		//apenas na primeira vez que o aplicativo esta sendo aberto o log anterior é capturado e apagado
		if(isFirstOpen){
			isFirstOpen= false;
			// Order matters: the current log is captured before cleanLog clears it, and the old
			// file is removed before the captured text is written to the same path.
			String log  = LogUtil.captureAppLog("");
			String logFilePath = LogUtil.logFilePath(PREVIOUS_APP_LOG_FILE, this);
			LogUtil.removeAppLogFile(logFilePath);
			LogUtil.createAppLogFile(logFilePath, log);
			LogUtil.cleanLog();
		}
		// mToolbar and the drawer toggle are used only after the base onCreate has run.
		super.onCreate(savedInstanceState);

        ToolbarUtil.setToolbarHome(this, mToolbar);

		mTitle = getTitle();
		setDrawerToggle();

		// The home item, or the item the intent asks for, is selected only on a fresh start. On
		// recreation, the restored fragments are kept.
		if (savedInstanceState == null) {
			DrawerMenuHomeEnum asked = (DrawerMenuHomeEnum) getIntent().getSerializableExtra("DrawerMenuHomeEnum");
			selectItem(asked != null ? asked : DrawerMenuHomeEnum.INICIO, true);
			// Removing the extra keeps onResume, which follows onCreate, from selecting the same
			// item a second time.
			getIntent().removeExtra("DrawerMenuHomeEnum");
		}

		GAUtil.with(getActivityContext()).setGACohort(this);
        GcmPushNotification.registerInBackground(this);

        // The stored pushUpdateVersionCode is rewritten only when it differs from the current app
        // version, so after an update it matches the new version.
        int pushAppVersion = GcmPushNotification.getAppVersion(this);
        int compshopAppVersion = SharedPreferencesUtil.getInt("pushUpdateVersionCode");
        if (pushAppVersion != compshopAppVersion) {
            SharedPreferencesUtil.set("pushUpdateVersionCode", GcmPushNotification.getAppVersion(this));
        }

	}

	/**
	 * Subscribers here receive events only while the activity is registered on the bus, from
	 * onStart to onStop.
	 */
	@Subscribe
	public void updateProtege(ProtegeManager.ProtegeEvent event) {
		updateProtegeHeader();
	}

	@Subscribe
	public void signInSignUpStart(SignInSignUpActivity$SignInSignUpStartEvent event) {
		this.startLoginActivity();
	}

	@Subscribe
	public void drawerItemSelected(MenuDrawerFragmentActivity.DrawerItemSelectedEvent event) {
		selectItem(event.item);
	}

	@Override
	public boolean onSearchRequested() {
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
		if(fragment != null && fragment instanceof SearchableFragment) {
			((SearchableFragment)fragment).performSearchItemClick();
		}

		return true;
	}
    @Override
    protected void onResume() {
        super.onResume();
        // Picks up a drawer item carried by an intent that arrived after creation, such as one set
        // by onNewIntent, then removes it so it is acted on once.
        DrawerMenuHomeEnum action = (DrawerMenuHomeEnum) getIntent().getSerializableExtra("DrawerMenuHomeEnum");
        if (action != null) {
            selectItem(action);
            getIntent().removeExtra("DrawerMenuHomeEnum");
        }

		// Shows the barcode-scan on-demand tutorial in containerTutorial; onStop hides it again.
		setOnDemandTutorial(this, BaseFragmentActivity.OnDemandFeatureTutorialEnum.BARCODE_SCAN.getParamId(),
				containerTutorial);
        MobileAppTracker tracker = MobileAppTracker
                .getInstance();
        // getInstance can return null, in which case referral sources and session measurement are
        // skipped.
        if (tracker != null) {
            tracker.setReferralSources(this);
            tracker.measureSession();
        }

		Intent intent = getIntent();
		// The ad link opens only when adtype, adnetwork and url are present. adtype is removed so
		// that the next onResume does not open it again.
		if( intent.getExtras() != null && intent.getExtras().containsKey("adtype") && intent.getExtras().containsKey("adnetwork") && intent.getStringExtra("url") != null){
			Intent ads = new Intent();
			// Only adtype is removed; url is still read on the next line and stays in the intent.
			intent.removeExtra("adtype");
			ads.setData(Uri.parse(intent.getStringExtra("url")));
			ClickToOpenManager.next(ads, this);
			SuggestionLoginManager.markAsShown();
		}
    }


    @Override
	protected void onStart() {
		super.onStart();
        // Campaign data is read from the current intent each time the activity starts, before bus
        // registration.
        GAUtil.with(getActivityContext()).setCampaignMeasurement(getIntent());
		BusUtil.register(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Pairs with the registration in onStart, so bus events stop arriving once the activity is
		// stopped.
		BusUtil.unregister(this);
		hideTutorial(containerTutorial);
	}

	@Override
	public void setTitle(CharSequence title) {
		// The home item's "inicio" title is replaced by the app name; any other title is shown as
		// given. The framework action bar is used when present, otherwise the support action bar.
		mTitle = title;
		if (title.equals(getResources().getString(R.string.inicio)))
			mTitle = getString(R.string.app_name);

		if (getActionBar() != null) {
			getActionBar().setTitle(mTitle);
		} else if(getSupportActionBar() != null) {
			getSupportActionBar().setTitle(mTitle);
		}
		
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the drawer toggle indicator with the drawer state
		mDrawerToggle.syncState();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar home/up action should open or close the drawer.
		boolean response = true;
		// When the drawer toggle consumes the item, true is returned and neither ToolbarUtil nor
		// the base handler sees it; otherwise the base handler's result is returned.
		if (!mDrawerToggle.onOptionsItemSelected(item)) {
			ToolbarUtil.onMenuItemSelected(item, this, true);
			response = super.onOptionsItemSelected(item);
		}
		return response;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (REQUEST_CODE_POST_LOGIN == requestCode && Activity.RESULT_OK == resultCode) {
			selectItem(DrawerMenuHomeEnum.INICIO);
		}
	}

	@Override
	public void logoutGooglePlus() {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved under the same key that onCreate reads back, so a first run survives recreation
		// such as rotation.
		outState.putBoolean("primeiro_acesso", this.isFirstRun);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Replacing the intent lets the next onResume act on the new intent's drawer item and ad
		// extras; an empty LoginResponse is then posted on the bus.
		setIntent(intent);
		BusUtil.post(new LoginResponse());
	}

	@Override
	public void onOrderSelected(OrderDetail cpaOrder) {
		Intent i = new Intent(this, OrderDetailActivity.class);
		i.putExtra("CPAResponse", cpaOrder);
		startActivity(i);

	}

	@Override
	public void onMenuCategorySelected(DrawerMenuHomeEnum fragmentId, int categoryId, int itemId) {
		// categoryId and itemId are ignored; only the fragment id drives the selection.
		selectItem(fragmentId);
	}

	@Override
	public void onChangeCountry() {
		// Both a country change and an expired session only reload the drawer's login info.
		loadDrawerLoginInfo();
	}

	@Override
	public void onSessionExpired() {
		loadDrawerLoginInfo();
	}

	@Override
	public void onUpdateActivityUI(DrawerMenuHomeEnum drawerMenuHomeEnum) {
		// The title from setTitleToolbarOnFragment passes through setTitle, so if it equals the
		// "inicio" string the app name is shown instead.
		setTitle(setTitleToolbarOnFragment(drawerMenuHomeEnum));
	}

	@Override
	public void onClickButtonViewOffers(DrawerMenuHomeEnum nextFragmentId) {
		selectItem(nextFragmentId);
	}

	@Override
	public void onSuccess(Context context, BwsDetailedBase response) {
	}

	@Override
	public void onError(Context context, BwsDetailedBase response) {
	}

	@Override
	public void complete(Context context, BwsDetailedBase response) {
	}

	public boolean isFirstRun() {
		return isFirstRun;
	}

	public void setIsFirstRun(boolean isFirstRun) {
		this.isFirstRun = isFirstRun;
	}

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // requestCode tells which feature asked: 1 for location, 2 for the barcode scanner; any
        // other code is ignored.
        switch (requestCode) {
            // Location updates start only when the first two results are both granted, and the
            // notification ads that asked for them are switched on again on the initialised SDK;
            // a refusal switches them off.
            case 1:
                // Location permissions
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    UbeeUtil.setInit(getActivityContext());
                    CompshopApplication.instance.startLocationUpdates();
                    CompshopApplication.instance.updateLocation();
                    UbeeUtil.setNotificationAds(this, true);
                } else {
                    UbeeUtil.setNotificationAds(this, false);
                }
                break;

            case 2:
                // Barcode scanner permission
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The scanner opens only on a grant; a refusal or a cancelled request leaves
                    // the screen as it is.
                    startActivity(new Intent(this, ScannerActivity.class));
                }
                break;
            default:
                break;
        }
    }
}
