/*
 * Shows an ad bitmap inside an XAdView and acts on taps. The full constructor sizes and centres
 * the image from the ad view's layout and the slot configuration, and wires view 1102 in the ad
 * view as a close control. onClick decodes the landing URL and dispatches on its scheme: mailto,
 * sms, tel and market become intents, and anything else opens an external or in-app browser.
 * browserOpened links onClick to onWindowVisibilityChanged, which reports the browser closed once
 * this window is visible again.
 */
package com.appnexus.oas.mobilesdk.ui.adview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.appnexus.oas.mobilesdk.IAdClickListener;
import com.appnexus.oas.mobilesdk.IBannerAd;
import com.appnexus.oas.mobilesdk.IHandleClickToAction;
import com.appnexus.oas.mobilesdk.XAdView;
import com.appnexus.oas.mobilesdk.configuration.XAdSlotConfiguration;
import com.appnexus.oas.mobilesdk.ui.custom.XInAppBrowser;
import com.appnexus.oas.mobilesdk.ui.custom.XInAppBrowserMaterialDesign;
import com.appnexus.oas.mobilesdk.utilities.XConstant;
import com.appnexus.oas.mobilesdk.utilities.XLogUtil;
import com.appnexus.oas.mobilesdk.utilities.XUtility;

import java.net.URLDecoder;

/**
 * This class creates a BannerImageView which extends ImageView class
 * 
 * The onClick method of this class handles the click action on the ad
 */
public class XBannerImageView extends ImageView implements View.OnClickListener {

	private String				logTag	= this.getClass().getSimpleName();
	private Context				context;
	XAdView						adView;
	private String				landingUrl			= null;
	private IAdClickListener	adClickListener;
	IBannerAd					bannerAd;
	private XAdSlotConfiguration	slotConfiguration;
	/**
	 * Set whenever a browser launch is attempted, even a failed in-app one, and cleared only when
	 * a click listener is present to receive onBrowserClose.
	 */
	private boolean				browserOpened	= false;
	private IHandleClickToAction clickToActionHandler;

	/**
	 * Leaves every ad field unset, while onClick and onConfigurationChanged read fields that only
	 * the full constructor assigns.
	 */
	public XBannerImageView(Context context) {
		super(context);
	}

	public XBannerImageView(	Context context,
								Bitmap bitmap,
								String landingPageUrl,
								XAdSlotConfiguration slotConfiguration,
								XAdView view,
								IAdClickListener adClickListener,
								IBannerAd ad,
								IHandleClickToAction adClickToActionListener) {

		super(context);

		this.context = context;
		this.adView = view;
		this.adClickListener = adClickListener;
		this.bannerAd = ad;
		this.landingUrl = landingPageUrl;
		this.slotConfiguration = slotConfiguration;
		this.clickToActionHandler = adClickToActionListener;

		// If the ad view wraps its content or reports a default height of 0, the banner height is
		// XUtility.getSizeInDP(context, 50); otherwise it is the ad view's default height. Width
		// follows the same rule with 320.
		int bannerHeight = (view.layoutHeight == LayoutParams.WRAP_CONTENT || view.getDefaultHeight() == 0) ? XUtility
				.getSizeInDP(context, 50) : view.getDefaultHeight();
		int bannerWidth = (view.layoutWidth == LayoutParams.WRAP_CONTENT || view.getDefaultWidth() == 0) ? XUtility
				.getSizeInDP(context, 320) : view.getDefaultWidth();

		int imageWidth = XUtility.getSizeInDP(context, bitmap.getWidth());
		int imageHeight = XUtility.getSizeInDP(context, bitmap.getHeight());

		// Scalable slots without kept aspect ratio stretch the bitmap with FIT_XY to the full
		// banner size. With aspect ratio kept, only the height becomes the banner height and the
		// width stays the one derived from the bitmap.
		if (slotConfiguration.isScalable()) {
			if (!slotConfiguration.isMaintainAspectRatio()) {
				setScaleType(ScaleType.FIT_XY);
				imageHeight = bannerHeight;
				imageWidth = bannerWidth;
			} else {
				imageHeight = bannerHeight;
			}
		}


		// The params are RelativeLayout params centred in the parent, so the view is meant to sit
		// inside a RelativeLayout.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				imageWidth,
				imageHeight);

		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		setLayoutParams(params);
		setOnClickListener(this);
		setImageBitmap(bitmap);
		
		// The ad view must contain a view with id 1102 for this lookup. Tapping that view notifies
		// the banner ad, if any, and hides it with GONE, so it takes no space.
		adView.findViewById(1102).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if(null!=bannerAd){
					bannerAd.onBannerClosed();
				}
				adView.findViewById(1102).setVisibility(View.GONE);

			}
		});
	}

	public XBannerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XBannerImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

		// This image's width becomes MATCH_PARENT in both branches. The ad view's own params width
		// is reset only when the ad view was laid out to match its parent; height below follows
		// the same pattern.
		if (adView.layoutWidth == LayoutParams.MATCH_PARENT) {
			getLayoutParams().width = LayoutParams.MATCH_PARENT;
			setLayoutParams(getLayoutParams());
			adView.getLayoutParams().width = LayoutParams.MATCH_PARENT;
		} else {
			getLayoutParams().width = LayoutParams.MATCH_PARENT;
			setLayoutParams(getLayoutParams());
		}

		if (adView.layoutHeight == LayoutParams.MATCH_PARENT) {
			getLayoutParams().height = LayoutParams.MATCH_PARENT;
			setLayoutParams(getLayoutParams());
			adView.getLayoutParams().height = LayoutParams.MATCH_PARENT;
		} else {
			getLayoutParams().height = LayoutParams.MATCH_PARENT;
			setLayoutParams(getLayoutParams());
		}
	}

	@Override
	public void onClick(View v) {

		String url = landingUrl;

		// This try only logs the external-browser flag. Any exception here, such as from a null
		// slot configuration, ends the click with no action.
		try {

			XLogUtil.d(		logTag,
							"xAdSlotConfiguration.isOpenInExternalBrowser() :: "
									+ slotConfiguration
											.isOpenInExternalBrowser());
		} catch (Exception exception) {
			return;
		}

		try {

				// The URL is percent-decoded once before parsing, so "%3A" becomes ":" and "+"
				// becomes a space. A null URL, or one with no scheme, makes getScheme() null and
				// ends in the outer catch.
				url = URLDecoder.decode(url, "UTF-8");

				Uri uri = Uri.parse(url);

				if (uri.getScheme().equalsIgnoreCase("mailto")) {
					XLogUtil.d(logTag, "mailto:" + uri.getScheme().toString());
					// MailTo.parse splits the address, subject, cc and body. The CC extra is put
					// as null when there is no cc.
					MailTo mailData = MailTo.parse(url);
					Intent intentEmail = new Intent(Intent.ACTION_SEND);
					intentEmail.setType("text/plain");
					intentEmail
							.putExtra(Intent.EXTRA_EMAIL, new String[] { mailData
									.getTo() });
					intentEmail.putExtra(Intent.EXTRA_SUBJECT,
							mailData.getSubject());
					intentEmail
					.putExtra(Intent.EXTRA_CC, mailData.getCc() == null ? null : new String[] { mailData.getCc() });
					intentEmail.putExtra(Intent.EXTRA_TEXT, mailData.getBody());
					intentEmail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// A handler that returns true takes over the intent, so no activity is started
					// and onLeaveApplication is not reported. The sms, tel and market branches
					// check it the same way.
					if(null!=clickToActionHandler && clickToActionHandler.shouldHandleClickToAction(XConstant.ACTION_TYPE.EMAIL, intentEmail)){
						return;
					}
					context.startActivity(intentEmail);
					if (null != adClickListener) {
						adClickListener.onLeaveApplication(adView);
						XLogUtil.d(logTag, "onLeaveApplication");
					}
					return;
				} else if (uri.getScheme().equalsIgnoreCase("sms")) {
					XLogUtil.d(logTag, "sms" + uri.getScheme().toString());
					Intent intentSms = new Intent(Intent.ACTION_VIEW);
					intentSms.setType("vnd.android-dir/mms-sms");
					// Drops the four-character "sms:" prefix, so "sms:12345" passes the address
					// "12345".
					intentSms.putExtra("address", url.substring(4));
					intentSms.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					if(null!=clickToActionHandler && clickToActionHandler.shouldHandleClickToAction(XConstant.ACTION_TYPE.SMS, intentSms)){
						return;
					}
					context.startActivity(intentSms);
					if (null != adClickListener) {
						adClickListener.onLeaveApplication(adView);
						XLogUtil.d(logTag, "onLeaveApplication");
					}
					return;

				} else if (uri.getScheme().equalsIgnoreCase("tel")) {
					XLogUtil.d(logTag, "tel" + uri.getScheme().toString());
					// ACTION_DIAL opens the dialer with the number filled in; it does not place
					// the call.
					Intent intentTel = new Intent(Intent.ACTION_DIAL);
					intentTel.setData(uri);
					intentTel.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					XLogUtil.d(logTag, "adClickToActionListener "+clickToActionHandler);
					if(null!=clickToActionHandler && clickToActionHandler.shouldHandleClickToAction(XConstant.ACTION_TYPE.TEL, intentTel)){
						return;
					}
					context.startActivity(intentTel);
					if (null != adClickListener) {
						adClickListener.onLeaveApplication(adView);
						XLogUtil.d(logTag, "onLeaveApplication");
					}
					return;

				}

				else if (uri.getScheme().equalsIgnoreCase("market")) {

					XLogUtil.d(logTag, "play store:" +uri);
					String id = uri.toString();

					int indexId = id.indexOf("id");

					XLogUtil.d(logTag, "index:" +indexId+"3");
					id=id.substring(indexId+3,id.length());

					XLogUtil.d(logTag, "market:" +id);

					Intent intentMarketApp = new Intent(Intent.ACTION_VIEW);
					// If no app handles the market URI, the catch retries with the Play Store web
					// page for the extracted id. That fallback is started without consulting the
					// click-to-action handler.
					try{
					intentMarketApp.setData(Uri.parse(uri.toString()));
					intentMarketApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					if(null!=clickToActionHandler && clickToActionHandler.shouldHandleClickToAction(XConstant.ACTION_TYPE.MARKET, intentMarketApp)){
						return;
					}
					context.startActivity(intentMarketApp);
					}catch(ActivityNotFoundException ae){
						intentMarketApp.setData(Uri.parse("http://play.google.com/store/apps/details?id="+id));
						intentMarketApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intentMarketApp);

					}
					// Reached after either market launch path, but not when the handler took over
					// the intent.
					if (null != adClickListener) {
						adClickListener.onLeaveApplication(adView);
						XLogUtil.d(logTag, "onLeaveApplication");
					}

					return;
				}
				else if (slotConfiguration.isOpenInExternalBrowser() == true) {

					// External browser path: onBrowserOpen is reported before the activity starts
					// and onLeaveApplication after. browserOpened is set whether or not a listener
					// exists.
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setData(Uri.parse(url));

					if (null != adClickListener) {
						adClickListener.onBrowserOpen(adView);
						XLogUtil.d(logTag, "on External Browser Open");
						browserOpened = true;
					}

					context.startActivity(intent);

					if (null != adClickListener) {
						adClickListener.onLeaveApplication(adView);
						XLogUtil.d(logTag, "onLeaveApplication");
						browserOpened = true;
					}
					browserOpened = true;
					return;

				} else {

					try {
						// Uses the material-design in-app browser only when the AppCompatActivity
						// class can be loaded, and XInAppBrowser otherwise. Either one receives
						// the decoded URL under the "landingPageUrl" extra.
						Class<?> browserClass = XInAppBrowser.class;
						try {
							Class.forName("android.support.v7.app.AppCompatActivity");
							browserClass = XInAppBrowserMaterialDesign.class;
						} catch (ClassNotFoundException e) {
							XLogUtil.i(		logTag,
											"ActionBarActivity Not found -- Using XInAppBrowser class");
						}

						Intent intent = new Intent(context, browserClass);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("landingPageUrl", url);

						if (null != adClickListener) {
							adClickListener.onBrowserOpen(adView);
							XLogUtil.d(logTag, "on In-App Browser Open");
							browserOpened = true;
						}
						context.startActivity(intent);
						browserOpened = true;
					} catch (ActivityNotFoundException e) {
						XLogUtil.e(logTag, "Exception: " + e.getMessage());
						browserOpened = true;
					}
				}

		} catch (Exception exception) {
			
			// Any failure in dispatch lands here and the click ends after logging: an undecodable
			// or schemeless URL, or no activity for mail, sms or tel. Logging errors are swallowed
			// as well.
			try {
				XLogUtil.d("openUrl", "url=" + url
								+ "error=" + exception.getMessage());
			} catch (Exception exception1) {
				// logging failures are ignored
			}

			return;
		}

	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {

		super.onWindowVisibilityChanged(visibility);

		XLogUtil.d("XBannerImageView", "onWindowVisibilityChanged: " + visibility);

		// A visibility of 0 is View.VISIBLE, so the close is reported when this window comes back
		// after a launch. Without a listener the flag stays set.
		if (browserOpened && visibility == 0) {
			if (null != adClickListener) {
				adClickListener.onBrowserClose(adView);
				XLogUtil.d("XBannerImageView", "onBrowserClose::::::onWindowVisibilityChanged");
				browserOpened = false;
			}
		}

	}

}
