/*
 * A RelativeLayout container that requests ads, shows what comes back, and keeps refreshing,
 * pausing or falling back as the screen and window change. loadAd or loadInterstitialAd store the
 * targeting values and then either request once through requestAd or start a refresh timer whose
 * ticks call requestAd on the handler's thread. Each request builds a new XAdManager with this
 * view as receiver. xAdShouldDisplay adds the returned view and registers the screen-state
 * receiver. xAdLoaded sets up either a video controller with countdown label or the close button.
 * xAdFailed tries mediation, or else shows the slot's background image. The visible flag, the
 * timer fields, firstDisplay and hibernationReceiver are the shared state that the lifecycle
 * callbacks read and reset.
 */
package com.appnexus.oas.mobilesdk;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.appnexus.oas.mobilesdk.adcontroller.adgenerator.XMraidConfiguration$PLACEMENT_TYPES;
import com.appnexus.oas.mobilesdk.admanager.MediationAdManager;
import com.appnexus.oas.mobilesdk.admanager.XAdManager;
import com.appnexus.oas.mobilesdk.admanager.XCaching;
import com.appnexus.oas.mobilesdk.configuration.XAdSlotConfiguration;
import com.appnexus.oas.mobilesdk.configuration.XGlobalConfiguration;
import com.appnexus.oas.mobilesdk.errorhandler.XAdException;
import com.appnexus.oas.mobilesdk.listeners.IDisplayListener;
import com.appnexus.oas.mobilesdk.listeners.IHibernationListener;
import com.appnexus.oas.mobilesdk.listeners.IMediatedAdEventsListener;
import com.appnexus.oas.mobilesdk.listeners.IUpdateCountdownTimerListener;
import com.appnexus.oas.mobilesdk.model.LinearAdModel;
import com.appnexus.oas.mobilesdk.receiver.HibernationBroadcast;
import com.appnexus.oas.mobilesdk.tracker.XAdTracker;
import com.appnexus.oas.mobilesdk.utilities.Drawables;
import com.appnexus.oas.mobilesdk.utilities.XLogUtil;
import com.appnexus.oas.mobilesdk.utilities.XUtility;
import com.appnexus.opensdk.AdView;
import com.appnexus.opensdk.ResultCode;

import java.lang.reflect.InvocationTargetException;
import java.util.Timer;
import java.util.TimerTask;

// ************************************************************************
// Declaration of the class XAdView extends RelativeLayout
// Inherits the properties of RelativeLayout class
// ************************************************************************
public class XAdView extends RelativeLayout implements IReceiveAd,
		IHibernationListener, IUpdateCountdownTimerListener {

	String logTag = getClass().getSimpleName();
	/**
	 * Gates refresh ticks: a posted tick calls requestAd only while this is true.
	 * onVisibilityChanged, onWindowFocusChanged and onScreenDisplayOn set it; INVISIBLE leaves it
	 * unchanged.
	 */
	boolean visible = true;

	// ***************************************************************************************************
	// Creation of required variables
	// adManager : Used to send the ad request to the server
	// adContext : context of the interstitial ad dialog
	// context : context the view was created with
	// ***************************************************************************************************
	private XAdManager adManager = null;
	/**
	 * Passed as the last argument of every XAdManager; only the interstitial constructor sets it,
	 * so it is null for application- and layout-built views.
	 */
	private Context adContext;
	/**
	 * Replaced on each mediated fallback in xAdFailed and released through destroyMediatedAdView,
	 * which clearAdView also calls.
	 */
	MediationAdManager mediationAdManager;
	/**
	 * Size restored by clearAdView and onScreenDisplayOn; first copied from the layout params,
	 * then overwritten with the measured size after the first layout pass.
	 */
	int defaultWidth = 0;
	int defaultHeight = 0;
	/**
	 * Raw layout param values, which may be WRAP_CONTENT; the layout listener checks them to
	 * choose the 320x50 dp fallback.
	 */
	public int layoutWidth = 0;
	public int layoutHeight = 0;

	/**
	 * Three of these listeners are copied into each new XAdManager in requestAd, so one set later
	 * only reaches the manager on the next request; adListener is called directly from this class.
	 */
	IReceiveAd adListener;
	IAdClickListener adClickListener;
	IBannerAd bannerAdEventsListener;
	IVideoAd videoAdListener;
	private IHandleClickToAction clickToActionListener;

	Context context;

	// Current Publisher Specified SlotConfiguration Values.
	XAdSlotConfiguration adSlotConfiguration;

	// Refresh timer variables
	private Timer refreshTimer;
	private TimerTask refreshTask;
	/**
	 * Created with no Looper argument, so it posts to the constructing thread; timer ticks and
	 * failure handling run there rather than on the Timer thread.
	 */
	Handler handler;

	/**
	 * Kept so timer ticks and onScreenDisplayOn can repeat the last request with the same
	 * targeting.
	 */
	String pageName, adPosition, domainName, queryParams, keywordParams;
	/**
	 * True until the window goes GONE or the screen turns off; while true, a window turning
	 * VISIBLE does not restart the timer or re-register the receiver.
	 */
	private boolean firstDisplay;
	/**
	 * Non-null while registered and used as the registration flag; unregisterHibernationReceiver
	 * resets it to null.
	 */
	private BroadcastReceiver hibernationReceiver;
	/**
	 * Set only by the layout constructor; it suppresses the no-parent warning in requestAd.
	 */
	public boolean isInitializedInLayout = false;

	private VideoView videoView;
	/**
	 * Playback position saved when the window goes GONE and sought back to when it becomes VISIBLE
	 * again.
	 */
	private int videoPosition;
	/**
	 * Non-null once a video ad has loaded; screen on and off events then pause or flag the video
	 * instead of clearing or reloading the ad.
	 */
	private XVideoAdController videoAdController;
	protected IDisplayListener displayListener;

	/**
	 * Builds a view for the interstitial dialog: the application context serves for resources and
	 * the receiver, and the dialog context is handed to XAdManager.
	 */
	protected XAdView(Context context, Context contextInterstitial,
			IReceiveAd iReceiveAd) {
		// context is applicationContext, contextInterstitial is Context of
		// Interstitial Dialog.
		super(context);
		adListener = iReceiveAd;
		this.context = context;
		adContext = contextInterstitial;
		handler = new Handler();
		adSlotConfiguration = new XAdSlotConfiguration();
		// Goes through the overridden setLayoutParams, so WRAP_CONTENT is recorded in layoutWidth
		// and layoutHeight and the 320x50 dp fallback applies after layout.
		this.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		firstDisplay = true;
		// Must follow the context assignment, because createCloseButton converts its 50 dp size
		// through the context field.
		createCloseButton();
		XLogUtil.d(logTag, "AdView Initialized by interstitial ad dialog");
	}

	// ***************************************************************************************************
	// *****************************************
	// Constructor for XAdView
	// Case 1 : Initialization in the regular fashion from within the code
	// *****************************************
	// ***************************************************************************************************
	public XAdView(Context context, IReceiveAd iReceiveAd) {
		// here context is
		// applicationContext
		super(context);
		// Same setup as the interstitial constructor except adContext stays null; no ad is
		// requested until loadAd is called.
		adListener = iReceiveAd;
		this.context = context;
		handler = new Handler();
		adSlotConfiguration = new XAdSlotConfiguration();
		this.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		firstDisplay = true;

		createCloseButton();
		XLogUtil.d(logTag, "XAdView Initialized by Application");
	}

	// ***************************************************************************************************
	// *****************************************
	// Constructor for XAdView
	// Case 2 : Initialization using layout
	// *****************************************
	// ***************************************************************************************************

	public XAdView(Context context, AttributeSet attrs) {
		// The layout path does not call setLayoutParams itself, so layoutWidth and layoutHeight
		// stay 0 and the default size comes from setLayoutParams calls made on the view later.
		super(context, attrs);
		firstDisplay = true;
		isInitializedInLayout = true;

		this.context = context;
		handler = new Handler();
		adSlotConfiguration = new XAdSlotConfiguration();
		// With no attributes nothing is read and no ad is loaded; the caller must call loadAd.
		if (attrs != null) {
			pageName = attrs.getAttributeValue("http://schemas.android.com/apk/lib/com.appnexus.oas.mobilesdk",
					"pageName");

			adPosition = attrs.getAttributeValue("http://schemas.android.com/apk/lib/com.appnexus.oas.mobilesdk",
					"adPosition");

			domainName = attrs.getAttributeValue("http://schemas.android.com/apk/lib/com.appnexus.oas.mobilesdk",
					"domainName");
			queryParams = attrs.getAttributeValue("http://schemas.android.com/apk/lib/com.appnexus.oas.mobilesdk",
					"queryParams");
			keywordParams = attrs
					.getAttributeValue("http://schemas.android.com/apk/lib/com.appnexus.oas.mobilesdk",
							"keywordParams");

			// Must run before the check below, because the refresh interval comes from the layout
			// attributes. Absent attributes leave it at 0.
			setAdSlotConfigurationFromLayout(attrs);

			// Interval 0 leads to a single request through loadAd. Otherwise the timer's first
			// tick fires at delay 0 and uses the targeting fields just read, since visible starts
			// true.
			if (adSlotConfiguration.getBannerRefreshInterval() == 0)
				loadAd(domainName, pageName, adPosition, queryParams,
						keywordParams);
			else
				startRefreshTimer(XMraidConfiguration$PLACEMENT_TYPES.INLINE);
		}

		createCloseButton();
		XLogUtil.d(logTag, "XAdView Initialized by layout");
	}
	/**
	 * Created anew for each video ad in xAdLoaded; onUpdateCountdownTimer and onDisplayCloseButton
	 * assume it exists.
	 */
	private TextView countdownLabel;
	private TextView closeButton;
	/**
	 * clearAdView keeps the child with this id and only hides it, so the close button survives
	 * across ads.
	 */
	public static final int CLOSE_BUTTON_ID = 1102; // for close button id

	/**
	 * Records the requested size and adds a one-shot layout listener that replaces it with the
	 * measured size after layout.
	 */
	@SuppressLint("NewApi")
	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);
		// Null params leave the previously recorded sizes unchanged.
		if (params != null) {
			defaultHeight = params.height; // Saving the height of the Adview
			defaultWidth = params.width; // Saving the width of the Adview
			layoutHeight = params.height;
			layoutWidth = params.width;
		}
		// Each call adds its own listener, and each listener removes itself on its first layout
		// pass, so it runs once per setLayoutParams call.
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// API 16 renamed the removal method; older devices use the deprecated name.
				if (Build.VERSION.SDK_INT >= 16) {
					getViewTreeObserver().removeOnGlobalLayoutListener(this);
				} else {
					getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
				XLogUtil.d(logTag, "Measured Height - "+ getMeasuredHeight());
				// The measured size wins, except where the param was WRAP_CONTENT. For example,
				// layout_height wrap_content gives defaultHeight = getSizeInDP(context, 50)
				// whatever was measured.
				defaultWidth = getMeasuredWidth();
				defaultHeight = getMeasuredHeight();
				if (layoutWidth == LayoutParams.WRAP_CONTENT) {
					defaultWidth = XUtility.getSizeInDP(context, 320);
				}
				if (layoutHeight == LayoutParams.WRAP_CONTENT) {
					defaultHeight = XUtility.getSizeInDP(context, 50);
				}
			}
		});

	}

	/**
	 * Loads an ad into the XAdView.
	 * 
	 * @param domainName
	 *            The domain name for the ad server
	 * @param pageName
	 *            The name of the page that shows the ad.
	 * @param adPosition
	 *            The position of the ad on the page.
	 * @param queryParams
	 *            The query string parameters for the ad.
	 * @param keywordParams
	 *            The targeting parameters for the ad.
	 */

	public void loadAd(String domainName, String pageName, String adPosition,
			String queryParams, String keywordParams) {
		// Stored so refresh ticks and screen-on reloads repeat this request.
		this.domainName = domainName;
		this.pageName = pageName;
		this.adPosition = adPosition;
		this.queryParams = queryParams;
		this.keywordParams = keywordParams;

		// Interval 0 means one immediate request. A positive interval starts the timer, whose
		// first tick runs at once and repeats every interval seconds.
		if (adSlotConfiguration.getBannerRefreshInterval() == 0) {
			requestAd(domainName, pageName, adPosition, queryParams,
					keywordParams, XMraidConfiguration$PLACEMENT_TYPES.INLINE);
		} else {
			startRefreshTimer(XMraidConfiguration$PLACEMENT_TYPES.INLINE);
		}
	}

	/**
	 * Same flow as loadAd but with the INTERSTITIAL placement, which later decides close-button
	 * display, mediation and screen-on behaviour.
	 */
	protected final void loadInterstitialAd(String domainName, String pageName,	String adPosition, String queryParams, String keywordParams) {
		this.domainName = domainName;
		this.pageName = pageName;
		this.adPosition = adPosition;
		this.queryParams = queryParams;
		this.keywordParams = keywordParams;

		if (adSlotConfiguration.getBannerRefreshInterval() == 0) {
			requestAd(domainName, pageName, adPosition, queryParams,
					keywordParams, XMraidConfiguration$PLACEMENT_TYPES.INTERSTITIAL);
		} else {
			startRefreshTimer(XMraidConfiguration$PLACEMENT_TYPES.INTERSTITIAL);
		}
	}

	/**
	 * Sets the Ad slot configuration from the AdView layout.
	 * 
	 * @param attrs
	 *            The AttributeSet that contains the refresh interval,
	 *            openInBrowser, scale and mediation attributes
	 */

	private void setAdSlotConfigurationFromLayout(AttributeSet attrs) {
		// These defaults match the defaults passed to the attribute getters, so an attribute
		// missing from the layout keeps the value shown here.
		int refreshInterval = 0;
		boolean openInBrowser = true, scale = true, rtb = false;
		boolean maintainAspectRatio = false, coppaEnabled = false;
		// Mediation Parameters
		boolean isMediationEnabled = false;
		String mediationPlacementId = null;
		int mediatedBannerWidth = 320;
		int mediatedBannerHeight = 50;

		refreshInterval = attrs.getAttributeIntValue(
				"http://schemas.android.com/apk/lib/com.appnexus.oas.mobilesdk",
				"refreshInterval", 0);
		openInBrowser = attrs.getAttributeBooleanValue(
				"http://schemas.android.com/apk/lib/com.appnexus.oas.mobilesdk",
				"openInBrowser", true);
		coppaEnabled = attrs.getAttributeBooleanValue(
				"http://schemas.android.com/apk/lib/com.appnexus.oas.mobilesdk", "coppaEnabled",
				false);
		scale = attrs
				.getAttributeBooleanValue("http://schemas.android.com/apk/lib/com.appnexus.oas.mobilesdk",
						"scale", true);

		rtb = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/lib/com.appnexus.oas.mobilesdk",
				"rtb", false);
		maintainAspectRatio = attrs.getAttributeBooleanValue(
				"http://schemas.android.com/apk/lib/com.appnexus.oas.mobilesdk",
				"maintainAspectRatio", false);

		// Mediation Parameters
		isMediationEnabled = attrs.getAttributeBooleanValue(
				"http://schemas.android.com/apk/lib/com.appnexus.oas.mobilesdk",
				"mediationEnabled", false);
		// Null when the attribute is absent; isMediationAvailable then refuses mediation for a
		// null or blank id.
		mediationPlacementId = attrs.getAttributeValue(
				"http://schemas.android.com/apk/lib/com.appnexus.oas.mobilesdk",
				"mediationPlacementId");
		mediatedBannerWidth = attrs.getAttributeIntValue(
				"http://schemas.android.com/apk/lib/com.appnexus.oas.mobilesdk",
				"mediatedBannerWidth", 320);
		mediatedBannerHeight = attrs.getAttributeIntValue(
				"http://schemas.android.com/apk/lib/com.appnexus.oas.mobilesdk",
				"mediatedBannerHeight", 50);

		// refreshInterval 0 means the constructor takes the single-request path instead of the
		// timer.
		adSlotConfiguration.setBannerRefreshInterval(refreshInterval);
		adSlotConfiguration.setOpenInExternalBrowser(openInBrowser);
		adSlotConfiguration.setCOPPA(coppaEnabled);
		adSlotConfiguration.setScalable(scale);
		adSlotConfiguration.setRTB(rtb);
		adSlotConfiguration.setMaintainAspectRatio(maintainAspectRatio);
		adSlotConfiguration.setMediationEnabled(isMediationEnabled);
		adSlotConfiguration.setMediationPlacementId(mediationPlacementId);
		adSlotConfiguration.setMediatedBannerSize(mediatedBannerWidth,
				mediatedBannerHeight);
		XLogUtil.i(logTag, "XAdView Parameters - RefreshInterval: "
				+ refreshInterval + "\nOpenInExternalBrowser: " + openInBrowser
				+ "\nScale: " + scale + "\nRTB: " + rtb + "\nQueryParameters: "
				+ queryParams + "\nKeywordParameters: " + keywordParams
				+ "\nMaintainAspectRatio: " + maintainAspectRatio);
		XLogUtil.i(logTag, "Mediation Parameters - isMediationEnabled: "
				+ isMediationEnabled + "\nMediationPlacementId: "
				+ mediationPlacementId + "\nMediatedBannerWidth: "
				+ mediatedBannerWidth + "\nMediatedBannerHeight: "
				+ mediatedBannerHeight);
	}

	/**
	 * Starts the refresh timer; each tick requests a new ad while the view
	 * is visible.
	 * 
	 * @param placementType
	 *            The placement type used for the ad requests
	 */
	private synchronized void startRefreshTimer(
			final XMraidConfiguration$PLACEMENT_TYPES placementType) {

		// Stops any earlier timer first so that at most one timer drives requests; clearTimer
		// nulls the field, and a new Timer is made below.
		try {
			clearTimer();

			if (refreshTimer == null) {
				refreshTimer = new Timer();
			}
			// Drops the previous task reference; the new task replaces it at the end of this
			// method.
			cancelRefreshTask();

			// Runs on the Timer thread and only posts work, so requestAd and its view changes run
			// on the handler's thread. visible is read when the post runs, not when the tick
			// fires.
			TimerTask task = new TimerTask() {
				public void run() {
					handler.post(new Runnable() {
						public void run() {
							if (visible)
								requestAd(domainName, pageName, adPosition,
										queryParams, keywordParams,
										placementType);
						}
					});
				}
			};

			// The period is the interval in seconds times 1000. For example, 30 gives a first run
			// at 0 ms and then every 30000 ms. With an interval of 0 the task is stored but never
			// scheduled.
			if (adSlotConfiguration.getBannerRefreshInterval() > 0) {
				refreshTimer
						.scheduleAtFixedRate(
								task,
								0,
								(int) adSlotConfiguration
										.getBannerRefreshInterval() * 1000);
			}
			refreshTask = task;
		} catch (Exception e) {
			e.printStackTrace();
			XLogUtil.e(logTag, "Exception :::" + e.getMessage());
		}
	}

	/**
	 * Cancelling stops future runs of the task, but a request already posted to the handler still
	 * runs.
	 */
	final void cancelRefreshTask() {

		if (refreshTask != null) {
			XLogUtil.d(logTag, "XAdView: "+"cancelTask () ::: timer task cancelled");
			refreshTask.cancel();
			refreshTask = null;
		}
	}

	/**
	 * Gets the width of ad view.
	 * 
	 * @return The width of ad view.
	 */
	public int getDefaultWidth() {
		// After the first layout, this is the measured width, or 320 dp when the layout param was
		// WRAP_CONTENT.
		return defaultWidth;
	}

	/**
	 * Gets the height of ad view.
	 * 
	 * @return The height of ad view.
	 */

	public int getDefaultHeight() {
		return defaultHeight;
	}

	/**
	 * Clears the ad content of the container view and restores its default
	 * size.
	 */

	public void clearAdView() {
		// Removes ad children, keeping only the close button, then hides the close button,
		// releases any mediated view, and restores the default size.
		try {

			// Walks backwards so removing index i does not shift the children not yet visited.
			for (int i = this.getChildCount() - 1; i >= 0; i--) {
				if (getChildAt(i) instanceof WebView) {
					WebView child = (WebView) this.getChildAt(i);
					try {
						// Calls WebView.onPause through reflection to stop its threads. Any
						// failure is only logged, and the WebView is still removed and destroyed.
						Class.forName("android.webkit.WebView").getMethod("onPause", (Class[]) null).invoke(child, (Object[]) null);
						XLogUtil.d(logTag, "XADView: Webview Threads stopped.");
					} catch (ClassNotFoundException cnfe) {
						XLogUtil.e(logTag, "Exception: "+ cnfe.getMessage());
					} catch (NoSuchMethodException nsme) {
						XLogUtil.e(logTag, "Exception: "+ nsme.getMessage());
					} catch (InvocationTargetException ite) {
						XLogUtil.e(logTag, "Exception: "+ ite.getMessage());
					} catch (IllegalAccessException iae) {
						XLogUtil.e(logTag, "Exception: "+ iae.getMessage());
					} catch (Exception e) {
						XLogUtil.e(logTag, "Exception: "+ e.getMessage());
					}
					// Removed from the layout before destroy so the view tree no longer references
					// it.
					this.removeViewAt(i);
					child.destroy();
					XLogUtil.d(logTag, "XADView: Webview destroyed and cleared from memory.");
				}
				// Reads index i again because the WebView removal above may have changed what sits
				// there or left it empty; the close button is skipped by its id.
				if (this.getChildAt(i) != null && this.getChildAt(i).getId() != CLOSE_BUTTON_ID) {
					View child = this.getChildAt(i);
					this.removeViewAt(i);
					// Clearing the bitmap lets a removed image ad's bitmap be released.
					if (child instanceof ImageView) {
						((ImageView) child).setImageBitmap(null);
						XLogUtil.d(logTag, "XADView: Imageview cleared from memory.");
					}
				}
			}
			// If any step in this block throws, the empty catch skips the rest, including
			// destroyMediatedAdView; the size restore below has its own try and still runs.
			this.findViewById(CLOSE_BUTTON_ID).setVisibility(View.GONE);
			XLogUtil.d(logTag, "XAdView: Ad View cleared from memory");
			destroyMediatedAdView();
		} catch (Exception e) {
		}

		try {
			// Restores the size recorded by setLayoutParams or the layout listener, undoing size
			// changes made while an ad was shown.
			if (this.getLayoutParams() != null) {
				this.getLayoutParams().height = defaultHeight;
				this.getLayoutParams().width = defaultWidth;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Nulls the field after a successful unregister so the next displayed ad registers again; an
	 * unregister failure is only logged and the field stays set.
	 */
	protected final void unregisterHibernationReceiver() {
		try {
			if (context != null && hibernationReceiver != null) {
				context.unregisterReceiver(hibernationReceiver);
				hibernationReceiver = null;
				XLogUtil.d(logTag, "XAdView: UnregisterReceiver");
			}

		} catch (Exception e) {
			XLogUtil.e(logTag, "Exception: " + e.getMessage());
		}

	}

	/**
	 * This will return the object that controls the behavior of the ad.
	 * 
	 * @return XAdSlotConfiguration
	 */

	public XAdSlotConfiguration getAdSlotConfiguration() {
		return adSlotConfiguration;
	}

	// ****************************************************************************************************************
	// This method is used to send the ad request to the server
	// Instantiates the XAdManager of SDK for communication with the server
	// ****************************************************************************************************************

	protected final void requestAd(String domainName, String pageName,
			String adPosition, String queryParams, String keywordParams,
			XMraidConfiguration$PLACEMENT_TYPES placementType) {

		// Only a warning; the request goes ahead without a parent.
		if (this.getParent() == null && !isInitializedInLayout)
			XLogUtil.w(logTag, "Warning: XAdView does not have a parent. "
					+ "Please add XAdView in the main layout.");

		// Kept for later use by xAdLoaded, isMediationAvailable, the mediation request and the
		// screen-on reload.
		this.placementType = placementType;
		// A new manager is built on every request, with the current click, banner-event and
		// click-to-action listeners copied in.
		adManager = new XAdManager(context, this, this, placementType,
				this.getAdSlotConfiguration(), adContext);
		adManager.setAdClickListener(adClickListener);
		adManager.setBannerAdEventsListener(bannerAdEventsListener);
		adManager.setAdClickToActionListener(clickToActionListener);
		// Prefixes only the local copy, so the adPosition field is unchanged and every refresh
		// tick sends it once. For example, "Top" is sent as "@Top".
		adPosition = "@" + adPosition;
		adManager.sendAdRequest(domainName, pageName, adPosition, queryParams,
				keywordParams, 3);
	}

	/**
	 * Null until the first requestAd; onScreenDisplayOn and onWindowVisibilityChanged may pass it
	 * to startRefreshTimer before that.
	 */
	XMraidConfiguration$PLACEMENT_TYPES placementType;

	@Override
	public void xAdLoaded(View adView) {
		try {
			// Removes the previous ad's children, restores the default size, and releases any
			// mediated view before the new ad is set up.
			clearAdView();
			// A video ad gets a black background and its own controller. The countdown label stays
			// hidden until the controller reports time. The controller is always started as
			// INTERSTITIAL, whatever the placement.
			if (adView instanceof VideoView) {
				setBackgroundColor(Color.BLACK);
				videoView = (VideoView) adView;
				videoAdController = new XVideoAdController(this.videoAdListener,
						this, adClickListener);
				if (this.adListener != null) {
					this.adListener.xAdLoaded(this);
				}
				countdownLabel = new TextView(getContext());
				countdownLabel.setTextSize(17);
				countdownLabel.setTypeface(null, Typeface.BOLD);
				countdownLabel.setLayoutParams(XUtility.getTimerPosition(adSlotConfiguration));
				countdownLabel.setVisibility(GONE);
				addView(countdownLabel);
				videoAdController.initVideoAd(context, (VideoView) adView,this, XMraidConfiguration$PLACEMENT_TYPES.INTERSTITIAL, this.getAdSlotConfiguration());
				videoAdController.setUpdateCountdownTimerListener(this);
				// Clears the close button's image so nothing shows until onDisplayCloseButton sets
				// it.
				setCloseButtonImage(null);
			} else {
				// Non-video ads get the close image, but the button is shown only for an image ad
				// in an interstitial placement; otherwise it stays hidden.
				setCloseButtonImage(Drawables.CLOSE.decodeImage(getContext()));
				if (adView instanceof ImageView&&
				placementType == XMraidConfiguration$PLACEMENT_TYPES.INTERSTITIAL) {
					closeButton.setVisibility(View.VISIBLE);
				}
				if (this.adListener != null) {
					this.adListener.xAdLoaded(this);
				}
			}
		} catch (Exception e) {
			// A setup failure is only logged, and adListener is not told about it.
			XLogUtil.e(logTag, "xAdLoaded: Exception: " + e.getMessage());
		}
	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	private void setCloseButtonImage(Drawable bitmap) {
		// API 16 renamed setBackgroundDrawable; a null drawable removes the image.
		if (Build.VERSION.SDK_INT >= 16)
			closeButton.setBackground(bitmap);
		else
			closeButton.setBackgroundDrawable(bitmap);
	}

	protected void setInterstitialDisplayListener(IDisplayListener listener) {
		this.displayListener = listener;
	}

	// ****************************************************************************************************************
	// Called when an ad has been received from the server
	// Adds the ad view unless the publisher's listener refuses to display it
	// ****************************************************************************************************************
	@Override
	public boolean xAdShouldDisplay(View adView, WebView webview,String html) {
		Boolean shouldDisplay = true;
		if (this.adListener != null) {
			shouldDisplay = adListener.xAdShouldDisplay(this, webview, html);
		}
		if (shouldDisplay) {
			try {
				// Index 0 places the ad first in drawing order, so children added later, such as
				// the close button, draw over it.
				addView(adView, 0);
				// Registered only once while displayed; xAdFailed and window GONE unregister it.
				if (hibernationReceiver == null)
					registerHibernationReceiver();
				if (displayListener != null)
					displayListener.isReadyToDisplay(adView, false);
				// Tracking runs only after the view was added; if adding throws, tracking is
				// skipped but true is still returned.
				adManager.handleTrackingRequest();
			} catch (Exception e) {
				XLogUtil.e(logTag, "Exception Displaying ad: " + e.getMessage());
			}
		} else {
			xAdFailed(this, new XAdException(
					"Rendering of ad interrupted by publisher."));
		}
		return shouldDisplay;
	}

	// ****************************************************************************************************************
	// Called when the the ad request could not be satisfied
	// ****************************************************************************************************************
	@Override
	public void xAdFailed(View view, final XAdException exception) {
		// Runs on the handler's thread; the unregister after this post happens first, on the
		// caller's thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				// With mediation available, any old mediated view is released and a new manager
				// requests a mediated ad using the stored placement type and slot configuration.
				if (isMediationAvailable()) {
					try {
						unregisterHibernationReceiver();
						if (mediationAdManager != null)
							mediationAdManager.destroyMediatedAdView();
						mediationAdManager = new MediationAdManager();
						IMediatedAdEventsListener mediatedAdEventsListener = new IMediatedAdEventsListener() {
							@Override
							public void onMediatedAdLoaded(AdView loadedAdView) {
								// A mediated success is reported as this view loading, the same
								// way as a direct ad.
								if (adListener != null)
									adListener.xAdLoaded(XAdView.this);
							}

							@Override
							public void onMediatedAdFailed(AdView failedAdView,
									ResultCode resultCode) {
								// A null result code is treated as a failed loadAd call and given
								// a fixed message instead of the code's text.
								if (resultCode == null)
									XLogUtil.d("",
											"Mediated Call to loadAd failed");
								else
									XLogUtil.d("",
											"Mediated Ad request failed: "
													+ resultCode);
								// In this path the view is cleared and the background image shown
								// only when adListener is set; the non-mediation path clears
								// regardless.
								if (adListener != null) {
									clearAdView();
									if (adSlotConfiguration
											.getBackgroundImage() != null) {
										ImageView backgroundImageView = new ImageView(
												context);
										LayoutParams imageParams = new LayoutParams(
												LayoutParams.WRAP_CONTENT,
												LayoutParams.WRAP_CONTENT);
										imageParams
												.addRule(RelativeLayout.CENTER_HORIZONTAL);
										backgroundImageView
												.setLayoutParams(imageParams);
										backgroundImageView
												.setImageDrawable(adSlotConfiguration
														.getBackgroundImage());
										XAdView.this
												.addView(backgroundImageView);
										XAdView.this.requestLayout();
									}
									adListener.xAdFailed(XAdView.this,
											new XAdException(resultCode == null
													? "Mediated Call to loadAd failed"
													: resultCode.toString()));
								}
							}

							@Override
							public void onMediatedAdExpanded(AdView loadedAdView) {
								XLogUtil.d("", "onMediatedAdExpanded");
								if (bannerAdEventsListener != null)
									bannerAdEventsListener
											.onBannerAdExpand(XAdView.this);
							}

							@Override
							public void onMediatedAdCollapsed(AdView loadedAdView) {
								if (bannerAdEventsListener != null)
									bannerAdEventsListener.onBannerClosed();
							}

							@Override
							public void onMediatedAdClosed(AdView loadedAdView) {
								if (bannerAdEventsListener != null)
									bannerAdEventsListener.onBannerClosed();
							}

							@Override
							public void onMediatedAdClicked(AdView loadedAdView) {
								// A mediated click is reported to the click listener as a browser
								// opening.
								if (adClickListener != null)
									adClickListener.onBrowserOpen(XAdView.this);
							}
						};
						mediationAdManager.requestMediatedAd(XAdView.this,
								placementType, context,
								mediatedAdEventsListener, adSlotConfiguration);
					} catch (Exception e) {
						// If setting up mediation throws, it falls back as if mediation were
						// unavailable, but still reports the original failure rather than this
						// exception.
						XLogUtil.e(logTag,
								"Exception in requesting Mediated ads "
										+ e.getMessage());
						clearAdView();
						if (adSlotConfiguration.getBackgroundImage() != null) {
							ImageView backgroundImageView = new ImageView(
									context);
							LayoutParams imageParams = new LayoutParams(
									LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT);
							imageParams
									.addRule(RelativeLayout.CENTER_HORIZONTAL);
							backgroundImageView.setLayoutParams(imageParams);
							backgroundImageView.setImageDrawable(adSlotConfiguration.getBackgroundImage());
							XAdView.this.addView(backgroundImageView);
							XAdView.this.requestLayout();
						}
						if (adListener != null)
							adListener.xAdFailed(XAdView.this, exception);
					}
				} else {
					// Without mediation the slot is cleared and, if configured, the background
					// image is centred horizontally in place of the ad.
					clearAdView();
					if (adSlotConfiguration.getBackgroundImage()!= null) {
						ImageView backgroundImageView = new ImageView(
								context);
						LayoutParams imageParams = new LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
						backgroundImageView.setLayoutParams(imageParams);
						backgroundImageView.setImageDrawable(adSlotConfiguration.getBackgroundImage());
						XAdView.this.addView(backgroundImageView);
						XAdView.this.requestLayout();
					}
					if (XAdView.this.adListener != null) 
						XAdView.this.adListener.xAdFailed(XAdView.this,	exception);
				}
			}
		});
		unregisterHibernationReceiver();
	}

	// ****************************************************************************************************************
	// This method is used to return true/false based on the Mediation validation
	// ****************************************************************************************************************
	final boolean isMediationAvailable() {
		if ((adSlotConfiguration.getMediationEnabledValue() == 1||adSlotConfiguration.getMediationEnabledValue() == -1) && ((adSlotConfiguration.getMediationEnabledValue() != 0 && XGlobalConfiguration.getInstance().getGlobalMediationEnabled() == 1) || adSlotConfiguration.getMediationEnabledValue() == 1 && XGlobalConfiguration.getInstance().getGlobalMediationEnabled() != 1)) {
			// If isMediationEnabled=true
			if (adSlotConfiguration.getMediationPlacementId() == null
					|| adSlotConfiguration.getMediationPlacementId().trim().length() == 0)
				XLogUtil.e("Mediation",
						"Cannot Mediate. Please provide placement id to start receiving mediated ads.");
			else if (placementType == XMraidConfiguration$PLACEMENT_TYPES.INLINE
					&& (adSlotConfiguration.getMediationPlacementId() == null|| adSlotConfiguration.getMediationPlacementId().trim().length() == 0)) {
				XLogUtil.e("Mediation",
						"Cannot Mediate. Please provide banner width and height to start receiving mediated ads.");
			} else {
				try {
					// Probes whether the optional mediation library is present; if the class is
					// missing, this logs and returns false instead of failing later.
					Class.forName("com.appnexus.opensdk.BannerAdView");
					return true;
				} catch (ClassNotFoundException e) {
					XLogUtil.e(
							logTag,
							"Missing Mediation Classes. AppNexus library is not integrated. Please integrate AppNexus library to start receiving mediated ads.");
				}
			}
		}
		return false;
	}

    // ****************************************************************************************************************
	// This method is used to create closeButton for the Interstitial banner ad
	// ****************************************************************************************************************
	private void createCloseButton() {
		// A 50x50 dp text view pinned to the top-right corner, hidden until an ad shows it; its
		// fixed id lets clearAdView keep it.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				XUtility.getSizeInDP(context, 50),
				XUtility.getSizeInDP(context, 50));
		closeButton = new TextView(getContext());
		closeButton.setTextSize(17);
		closeButton.setTypeface(null, Typeface.BOLD);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeButton.setLayoutParams(params);
		closeButton.setId(CLOSE_BUTTON_ID);
		closeButton.setVisibility(GONE);
		addView(closeButton);
	}
	/**
	 * @return Returns the SDK Version.
	 */

	public static String getSDKVersion() {
		return "2.2.2";
	}

	/**
	 * adListener is read directly when events arrive, so a change takes effect at once, unlike the
	 * listeners copied into XAdManager.
	 */
	public void setAdListener(IReceiveAd iAdListener) {
		this.adListener = iAdListener;
	}

	public void setAdClickListener(IAdClickListener adClickListener) {
		this.adClickListener = adClickListener;
	}

	public void setVideoAdListener(IVideoAd videoAdListener) {
		this.videoAdListener = videoAdListener;
	}

	public void setBannerAdEventsListener(IBannerAd bannerAdEventsListener) {
		this.bannerAdEventsListener = bannerAdEventsListener;
	}

	public void setAdClickToActionListener(
			IHandleClickToAction handleClickToAction) {
		clickToActionListener = handleClickToAction;
	}

	// ***********************************************************************************
	//This method is used to register Receiver listens the event : screen off(Hibernated),on and main on
	// ***********************************************************************************
	private void registerHibernationReceiver() {
		try {
			// Listens for screen on, screen off and ACTION_MAIN, with this view as the
			// HibernationBroadcast's listener.
			IntentFilter screenStateFilter = new IntentFilter(
					Intent.ACTION_SCREEN_ON);
			screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);
			screenStateFilter.addAction(Intent.ACTION_MAIN);
			hibernationReceiver = new HibernationBroadcast(this);
			// The field is assigned before registering, so if registration throws, later code
			// treats the receiver as registered.
			context.registerReceiver(hibernationReceiver, screenStateFilter);
			XLogUtil.d(logTag, "XAdView: Receiver Registered: ");
		} catch (Exception e) {
			XLogUtil.e(logTag, "Receiver Registration Exception: "
					+ e.getMessage());
		}
	}

	@Override
	public void onScreenDisplayOn() {
		XLogUtil.d(logTag, "onScreenDisplayOn ");
		// Restores the default size, which onScreenDisplayOff may have reset through clearAdView.
		this.getLayoutParams().width = defaultWidth;
		this.getLayoutParams().height = defaultHeight;
		// Without a video ad, it restarts the timer when an interval is set, or else makes one
		// fresh request for non-interstitial placements; interstitials are not reloaded here. With
		// a video, it only clears the controller's screen-off flag.
		if (videoAdController == null) {
			if (adSlotConfiguration.getBannerRefreshInterval() > 0)
				startRefreshTimer(placementType);
			else if (placementType != XMraidConfiguration$PLACEMENT_TYPES.INTERSTITIAL)
				requestAd(domainName, pageName, adPosition, queryParams,
						keywordParams, placementType);
		} else {
			videoAdController.isScreenOff = false;
		}
		visible = true;
	}

	@Override
	public void onScreenDisplayOff() {
		XLogUtil.e(logTag, "onScreenDisplayOff");
		// A video is paused and flagged instead of cleared; other non-interstitial ads are
		// removed. The timer stops in every case.
		if (videoAdController != null) {
			videoAdController.pause();
			videoAdController.isScreenOff = true;
		} else if (placementType != XMraidConfiguration$PLACEMENT_TYPES.INTERSTITIAL) {
			clearAdView();
		}
		cancelRefreshTask();
		clearTimer();
		// Marks that the view has been hidden, so a later window VISIBLE restarts the timer and
		// receiver.
		firstDisplay = false;
	}

	@Override
	protected void onConfigurationChanged(
			Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		XLogUtil.i(logTag, "onVisibilityChanged: " + visibility);
		// INVISIBLE matches neither branch and leaves visible as it was.
		if (visibility == View.GONE) {
			visible = false;
		} else if (visibility == View.VISIBLE) {
			visible = true;
		}
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		XLogUtil.d(logTag, "onWindowVisibilityChanged: " + visibility);
		XLogUtil.d(logTag, "isfirstTimeDisplay: " + firstDisplay);

		// On GONE, it stops refresh, drops the receiver and saves the video position; on VISIBLE,
		// it restores these only after a prior hide, since loadAd or the constructor already
		// started them the first time.
		if (visibility == View.GONE) {
			cancelRefreshTask();
			clearTimer();
			unregisterHibernationReceiver();
			firstDisplay = false;
			if (videoView != null) {
				videoView.pause();
				videoPosition = videoView.getCurrentPosition();
			}

		} else if (visibility == View.VISIBLE && !firstDisplay) {
			// No request is made here when the interval is 0; only a timer restart can bring a new
			// ad.
			if (adSlotConfiguration.getBannerRefreshInterval() > 0)
				startRefreshTimer(placementType);
			if (hibernationReceiver == null)
				registerHibernationReceiver();
			if (videoView != null) {
				videoView.resume();
				videoView.seekTo(videoPosition);
			}

		}

	}
	@Override
	public void onUpdateCountdownTimer(String remainingTime) {
		// Two trailing spaces pad the text from the edge; bringToFront keeps the label above the
		// video view.
		countdownLabel.setVisibility(VISIBLE);
		countdownLabel.setText(remainingTime + "  ");
		countdownLabel.bringToFront();
	}

	@Override
	public void onDisplayCloseButton() {
		// Swaps the countdown for the close button; a new click handler replaces any earlier one
		// on each call.
		countdownLabel.setText("");
		countdownLabel.setVisibility(GONE);
		closeButton.setVisibility(View.VISIBLE);
		setCloseButtonImage(Drawables.CLOSE.decodeImage(getContext()));
		closeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				XAdView mAdView = XAdView.this;
				// If cached linear ads exist, the first one's "skip" tracking URLs are pinged in
				// the background before the video listener hears that the preroll finished.
				if (XCaching.getInstance().linearAdModelArrayList != null
						&& XCaching.getInstance().linearAdModelArrayList.size() > 0) {
					XLogUtil.d("handleCloseButton", "handleCloseButton");
					LinearAdModel linearAdModel = XCaching.getInstance().linearAdModelArrayList
							.get(0);
					XAdTracker obj = new XAdTracker(
							mAdView.getAdSlotConfiguration());
					obj.pingOnBackgroundThread(XUtility.getVastEventURLList(
							linearAdModel.getTrackingEventArrayList(), "skip"),
							mAdView.context);
				}
				if (videoAdListener != null) {
					videoAdListener.onPrerollAdFinished();
				}
			}
		});
		closeButton.bringToFront();
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		XLogUtil.d("onVisibilityChanged", "hasWindowFocus: " + hasWindowFocus);
		// Losing focus stops ticks from requesting ads while the timer keeps running; regaining
		// focus resumes them.
		visible = hasWindowFocus;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		XLogUtil.d(logTag, "XAdView: onDetachedFromWindow");
		// Detaching fully tears the view down; reattaching does not restore the listeners nulled
		// by destroy.
		destroy();
	}

	/**
	 * Order: stop screen events and timers before clearing views, then drop four listeners.
	 * bannerAdEventsListener and displayListener are kept. Any exception is swallowed.
	 */
	public void destroy() {
		try {
			unregisterHibernationReceiver();
			cancelRefreshTask();
			clearTimer();
			clearAdView();
			setAdListener(null);
			setAdClickListener(null);
			setAdClickToActionListener(null);
			setVideoAdListener(null);
			XLogUtil.i(logTag, "--->> XAdView Destroyed <<---");
		} catch (Exception e) {
		}

	}

	/**
	 * Nulls the manager after releasing it so a repeat call does nothing.
	 */
	public void destroyMediatedAdView() {
		if (mediationAdManager != null) {
			mediationAdManager.destroyMediatedAdView();
			mediationAdManager = null;
		}

	}

	/**
	 * A cancelled Timer cannot be scheduled again, so the field is nulled and startRefreshTimer
	 * creates a new one.
	 */
	public void clearTimer() {
		try {
			if (refreshTimer != null) {
				refreshTimer.purge();
				refreshTimer.cancel();
				refreshTimer = null;
			}
		} catch (Exception e) {
			XLogUtil.e(logTag, "Error while clearing timers: " + e.getMessage());
		}
	}

}
