/*
 * Full-screen translucent dialog that hosts an XAdView for an interstitial ad and relays its
 * callbacks. The constructor sets a RelativeLayout with INTERSTITIAL_LAYOUT_ID as content and
 * prepares an ad view; show() only places a fresh ad view and starts loading, while the window
 * itself appears from isReadyToDisplay, which also registers a screen on/off receiver. The dialog
 * registers itself as the ad view's video, click, display and banner-event listener and forwards
 * those calls to the application listeners when set. Losing focus or the screen turning off starts
 * a 20-second dismiss timer that focus or screen-on cancels, and the dismiss listener releases the
 * timer, receiver and ad view before reporting the close.
 */
package com.appnexus.oas.mobilesdk;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.appnexus.oas.mobilesdk.configuration.XAdSlotConfiguration;
import com.appnexus.oas.mobilesdk.errorhandler.XAdException;
import com.appnexus.oas.mobilesdk.listeners.IDisplayListener;
import com.appnexus.oas.mobilesdk.listeners.IHibernationListener;
import com.appnexus.oas.mobilesdk.receiver.HibernationBroadcast;
import com.appnexus.oas.mobilesdk.utilities.XLogUtil;

import java.util.Timer;
import java.util.TimerTask;

public class XInterstitialAdDialog extends Dialog implements IAdClickListener, IBannerAd, IReceiveAd, IVideoAd, IDisplayListener,
		IHibernationListener {
	/**
	 * Created on the constructing thread; timer tasks post through it so dismiss runs there rather
	 * than on the Timer's background thread.
	 */
	Handler handler;
	XAdView adView;
	String tag = getClass().getSimpleName();
	/**
	 * Id of the root layout; show and xAdShouldDisplay find the layout by it.
	 */
	public static final int INTERSTITIAL_LAYOUT_ID = 1;
	private String slotId;
	private String accountId;
	/**
	 * The context passed in, used for receiver registration and ad view creation, separate from
	 * the dialog's own getContext().
	 */
	private Context context;
	private String domain;
	private String pageUrl;
	private String keywords;
	IInterstitialAd interstitialListener;
	/**
	 * At most one pending dismiss task; null when none is scheduled.
	 */
	private TimerTask dismissTask;
	private Timer dismissTimer;
	/**
	 * Non-null only while registered; unregisterHibernationReceiver nulls it, so repeated
	 * unregister calls do nothing.
	 */
	private BroadcastReceiver hibernationReceiver;
	private IReceiveAd adListener;
	private IVideoAd videoListener;
	private IHandleClickToAction clickToActionListener;
	private IAdClickListener clickListener;

	/**
	 * Sets the AdListener for the interstitial.
	 * 
	 * @param adListener
	 *            The listener to set
	 */
	public void setAdListener(IReceiveAd adListener) {
		this.adListener = adListener;
	}

	/**
	 * This method is used to set the listener to know when the ad is clicked
	 * and handle events associated with that.
	 *
	 * @param adClickListener
	 *            The listener to set
	 */
	public void setAdClickListener(IAdClickListener adClickListener) {
		this.clickListener = adClickListener;
	}

	/**
	 * Sets the listener for video ad events.
	 * 
	 * @param videoAdListener
	 *            The listener to set
	 */
	public void setVideoAdListener(IVideoAd videoAdListener) {
		this.videoListener = videoAdListener;
	}

	public XInterstitialAdDialog(Context context, String domain, String slotId, String accountId, String pageUrl, String keywords) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		this.slotId = slotId;
		this.accountId = accountId;
		this.context = context;
		this.domain = domain;
		this.pageUrl = pageUrl;
		this.keywords = keywords;
		handler = new Handler();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		RelativeLayout l = new RelativeLayout(getContext());
		l.setId(INTERSTITIAL_LAYOUT_ID);
		// Transparent until xAdShouldDisplay switches it to black for an ad without a web view.
		l.setBackgroundColor(0);
		l.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		setContentView(l);
		// Created but not added to the layout; show() adds it.
		adView = createAdView();
		// Runs on every dismissal, whether from the timer, a failure, a close or a finished
		// preroll, so cleanup is kept in one place.
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				XLogUtil.i(tag, "releaseAdView ");
				cancelDismissTask();
				clearDismissTimer();
				unregisterHibernationReceiver();
				if (adView != null) {
					adView.unregisterHibernationReceiver();
					adView.cancelRefreshTask();
					adView.clearAdView();
					adView.clearTimer();
					adView.removeAllViews();
				}
				// The close is reported only after the timer, receiver and ad view have been
				// released.
				if (interstitialListener != null) {
					interstitialListener.onInterstitialAdClose();
				}
			}
		});
	}

	/**
	 * This interface is used for handling the actions associated with click on
	 * the interstitial call to action click.
	 * 
	 * @param handleClickToActionIntent
	 *            The listener to set
	 */
	public void setClickToActionListener(IHandleClickToAction handleClickToActionIntent) {
		this.clickToActionListener = handleClickToActionIntent;
	}

	/**
	 * Use this method to set the interstitialAdListener to get events
	 * notification callbacks related to interstitial ad display
	 * 
	 * @param interstitialAdListener
	 */

	public void setInterstitialAdListener(IInterstitialAd interstitialAdListener) {
		this.interstitialListener = interstitialAdListener;
	}

	public XAdSlotConfiguration getAdSlotConfiguration() {
		return (adView != null) ? adView.getAdSlotConfiguration() : null;
	}

	@Override
	public void show() {
		try {
			if (adView != null) {
				// A child left from an earlier show is removed and a new ad view built, so a
				// reshown dialog does not reuse the view the dismiss listener already cleared.
				if (((RelativeLayout) findViewById(INTERSTITIAL_LAYOUT_ID)).getChildAt(0) != null) {
					((RelativeLayout) findViewById(INTERSTITIAL_LAYOUT_ID)).removeAllViews();
					adView = createAdView();
				}
				adView.setBackgroundColor(0);
				// Interstitials are neither scaled nor refreshed; interval 0 turns refresh off.
				adView.getAdSlotConfiguration().setScalable(false);
				adView.getAdSlotConfiguration().setBannerRefreshInterval(0.0);
				adView.setAdClickToActionListener(clickToActionListener);
				((RelativeLayout) findViewById(INTERSTITIAL_LAYOUT_ID)).addView(adView, 0);
				// Only starts the load; the window is shown later from isReadyToDisplay.
				adView.loadInterstitialAd(domain, slotId, accountId, pageUrl, keywords);
			}
		} catch (Exception e) {
			// Exception occurred, Adexception
			XLogUtil.e(tag, "Exception: " + e.getMessage());
			// Setup failures go to the ad listener's xAdFailed with the message; the window is not
			// shown.
			if (adListener != null) {
				adListener.xAdFailed(adView, new XAdException("Exception: " + e.getMessage()));
			}
		}
	}

	private XAdView createAdView() {
		XAdView adView = new XAdView(context, getContext(), this);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		adView.setLayoutParams(layoutParams);
		// The dialog listens for every ad view callback so it can forward them and react to close,
		// failure and display events.
		adView.setVideoAdListener(this);
		adView.setAdClickListener(this);
		adView.setInterstitialDisplayListener(this);
		adView.setBannerAdEventsListener(this);
		return adView;
	}

	private void scheduleDismissTask() {
		try {
			XLogUtil.d(tag, "scheduleInterstitialDismissTask :::");
			// Any existing timer is torn down and a new one created, so rescheduling restarts the
			// 20-second countdown instead of stacking dismissals.
			clearDismissTimer();
			if (dismissTimer == null) {
				dismissTimer = new Timer();
			}
			cancelDismissTask();
			TimerTask timerTask = new TimerTask() {
				public void run() {
					// The Timer thread may not touch the window, so dismissal is posted to the
					// handler.
					handler.post(new Runnable() {
						public void run() {
							XLogUtil.i(tag, "dismissed :::");
							try {
								// Skips dismissal when the window is not showing; any exception is
								// swallowed.
								if (isShowing()) {
									dismiss();
								}
							} catch (Exception e) {
								// not showing alert free resource
							}
						}
					});
				}
			};
			// 20 * 1000 ms, a 20-second delay.
			dismissTimer.schedule(timerTask, 20 * 1000);
			dismissTask = timerTask;
		} catch (Exception e) {
			XLogUtil.e(tag, "Exception :::" + e.getMessage());
		}
	}

	final void cancelDismissTask() {
		if (dismissTask != null) {
			XLogUtil.d(tag, "cancelInterstitialDismissTask () :::Interstitial Dismiss task cancelled");
			dismissTask.cancel();
			dismissTask = null;
		}
	}

	final void clearDismissTimer() {
		if (dismissTimer != null) {
			XLogUtil.d(tag, "clearInterstitialDismissTimer () :::Interstitial Dismiss timer cancelled");
			// purge drops cancelled tasks and cancel stops the timer thread; a cancelled Timer
			// cannot be reused, so the field is nulled.
			dismissTimer.purge();
			dismissTimer.cancel();
			dismissTimer = null;
		}
	}

	/**
	 * Like the other video callbacks below, forwarded only when a video listener is set.
	 */
	@Override
	public void onVideoPlay() {
		if (videoListener != null) {
			videoListener.onVideoPlay();
		}
	}

	@Override
	public void onVideoPause(long pausePosition) {
		XLogUtil.d(tag, " onVideoPause " + pausePosition);
		if (videoListener != null) {
			videoListener.onVideoPause(pausePosition);
		}
	}

	@Override
	public void onVideoResume(long seekTime) {
		if (videoListener != null) {
			videoListener.onVideoResume(seekTime);
		}
	}

	@Override
	public void onVideoSkip(long position) {
		if (videoListener != null) {
			videoListener.onVideoSkip(position);
		}

	}

	@Override
	public void onMuteVideo() {
		if (videoListener != null) {
			videoListener.onMuteVideo();
		}
	}

	@Override
	public void onUnMuteVideo() {
		if (videoListener != null) {
			videoListener.onUnMuteVideo();
		}
	}

	@Override
	public void onQuartileFinish(int quartile) {
		if (videoListener != null) {
			videoListener.onQuartileFinish(quartile);
		}
	}

	@Override
	public void onVideoPlayerEnterFullScreenMode() {
		if (videoListener != null) {
			videoListener.onVideoPlayerEnterFullScreenMode();
		}
	}

	@Override
	public void onVideoPlayerExitFullScreenMode() {
		if (videoListener != null) {
			videoListener.onVideoPlayerExitFullScreenMode();
		}
	}

	@Override
	public void onVideoPlayerRewind(long fromTime, long toTime) {
		if (videoListener != null) {
			videoListener.onVideoPlayerRewind(fromTime, toTime);
		}
	}

	@Override
	public void onVideoClick(MotionEvent event) {
		if (videoListener != null) {
			videoListener.onVideoClick(event);
		}
	}

	@Override
	public void onPrerollAdFinished() {
		XLogUtil.d(this.getClass().getName(), "on Ad Finished ");
		// A finished preroll closes the interstitial before the listener is told.
		if (super.isShowing()) {
			dismiss();
		}
		if (videoListener != null) {
			videoListener.onPrerollAdFinished();
		}
	}

	@Override
	public void xAdLoaded(View placedAdView) {
		if (adListener != null) {
			adListener.xAdLoaded(placedAdView);
		}
	}

	@Override
	public boolean xAdShouldDisplay(View placedAdView, WebView webView, String urlToLoad) {
		// With no ad listener, display is allowed by default.
		boolean hasCallbackReturned = true;
		if (adListener != null) {
			hasCallbackReturned = adListener.xAdShouldDisplay(placedAdView, webView, urlToLoad);
		}
		// An ad without a web view gets a black backdrop instead of the transparent one.
		if (webView == null) {
			findViewById(INTERSTITIAL_LAYOUT_ID).setBackgroundColor(Color.BLACK);
		}
		return hasCallbackReturned;
	}

	@Override
	public void xAdFailed(View placedAdView, XAdException adException) {
		// Unregistering here and again in the dismiss listener is harmless, since the field is
		// nulled after the first call.
		unregisterHibernationReceiver();
		if (super.isShowing()) {
			dismiss();
		}
		if (adListener != null) {
			adListener.xAdFailed(placedAdView, adException);
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		XLogUtil.d(tag, "onDetachedFromWindow");
		// The receiver is released whenever the window leaves the screen, even without a dismiss.
		unregisterHibernationReceiver();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		XLogUtil.d(tag, "onWindowFocusChanged :" + hasFocus);
		// Regaining focus cancels a pending dismissal; losing it starts the 20-second countdown.
		if (hasFocus) {
			cancelDismissTask();
			clearDismissTimer();
		} else {
			scheduleDismissTask();
		}
	}

	/**
	 * if the screen is turned On the dismiss task is cancelled and timer is
	 * cleared
	 */
	@Override
	public void onScreenDisplayOn() {
		XLogUtil.d(tag, "onScreenDisplayOn: ");
		cancelDismissTask();
		clearDismissTimer();

	}

	/**
	 * If screen is turned off the interstitial ad is scheduled to be dismissed
	 */
	@Override
	public void onScreenDisplayOff() {
		XLogUtil.d(tag, "onScreenDisplayOff: ");
		scheduleDismissTask();
	}

	final void unregisterHibernationReceiver() {
		try {
			if (hibernationReceiver != null) {
				context.unregisterReceiver(hibernationReceiver);
				hibernationReceiver = null;
				XLogUtil.d(tag, "UnregisterReceiver : Interstitial");
			}
		} catch (Exception e) {
			XLogUtil.e(tag, "UnregisterReceiver Exception: " + e.getMessage());
		}
	}

	/**
	 * Expansion needs no handling for an interstitial, so this does nothing.
	 */
	@Override
	public void onBannerAdExpand(XAdView bannerAdView) {
	}

	@Override
	public void onBannerClosed() {
		XLogUtil.i(tag, "Interstitial ad closed");
		// When showing, the dismiss listener reports the close; otherwise the close is reported
		// here and the mediated view destroyed directly.
		if (isShowing()) {
			dismiss();
		} else {
			if (interstitialListener != null) {
				interstitialListener.onInterstitialAdClose();
			}
			destroyMediatedAdView();
		}
	}

	/**
	 * Resize requests are ignored for an interstitial.
	 */
	@Override
	public void onBannerResize(int width, int height) {
	}

	public void destroyMediatedAdView() {
		if (adView != null) {
			adView.destroyMediatedAdView();
		}
	}

	/**
	 * @return version of the library as a string.
	 */
	public static String getSDKVersion() {
		return "2.2.2";
	}

	@Override
	public void onBrowserOpen(XAdView xAdView) {
		if (clickListener != null) {
			clickListener.onBrowserOpen(xAdView);
		}
	}

	@Override
	public void onBrowserClose(XAdView xAdView) {
		if (clickListener != null) {
			clickListener.onBrowserClose(xAdView);
		}
	}

	@Override
	public void onLeaveApplication(XAdView xAdView) {
		if (clickListener != null) {
			clickListener.onLeaveApplication(xAdView);
			XLogUtil.d(tag, "onLeaveApplication");
		}
	}

	@Override
	public void isReadyToDisplay(View view, boolean isReadyToDisplay) {
		try {
			// Inverts the flag: the window is shown only when this callback passes false and the
			// dialog is not already showing.
			boolean isReadyToDisplayForWale = isReadyToDisplay ? false : true;
			if (isReadyToDisplayForWale && !super.isShowing()) {
				try {
					IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
					intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
					intentFilter.addAction(Intent.ACTION_MAIN);
					// Registers at most once; a registration failure is ignored so the window is
					// still shown.
					if (hibernationReceiver == null) {
						hibernationReceiver = new HibernationBroadcast(this);
						context.registerReceiver(hibernationReceiver, intentFilter);
					}
				} catch (Exception e) {
					// Ignored
				}
				// Calls Dialog.show directly, since the overridden show() only loads the ad.
				super.show();
			}
		} catch (Exception e) {
			// A window that cannot be shown is reported through the same callback as load failures.
			XLogUtil.e(tag, "Exception: " + e.getMessage());
			xAdFailed(view, new XAdException("Exception: " + e.getMessage()));
		}

	}

}
