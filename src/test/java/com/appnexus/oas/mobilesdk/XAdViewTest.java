/*
 * Robolectric tests of the ad view. One test launches the app's home screen, finds its ad slot and
 * checks the image banner shown there and the browser intent started by a click on it. The others
 * build a slot the same way through loadSlot and check the in-app browser, MRAID expand and close,
 * and failure reporting. The listeners store what happened in instance fields, which the tests
 * poll with waitFor, calling idle until a condition holds or ten seconds pass.
 */
package com.appnexus.oas.mobilesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import br.com.buscape.MainPack.R;

import com.appnexus.oas.mobilesdk.adcontroller.adgenerator.XMraidConfiguration$MRAID_STATES;
import com.appnexus.oas.mobilesdk.adcontroller.adgenerator.XMraidJsInterface;
import com.appnexus.oas.mobilesdk.errorhandler.XAdException;
import com.appnexus.oas.mobilesdk.ui.adview.XBannerImageView;
import com.appnexus.oas.mobilesdk.ui.adview.XBannerMraidView;
import com.appnexus.oas.mobilesdk.ui.custom.XInAppBrowserMaterialDesign;
import com.dallevio.AppTestBase;
import com.dallevio.ui.activity.MyMainActivity;

import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * The home's ad slot (InitHListAdapter) against the ad server stand-in, and the SDK's rules for a
 * slot built the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class XAdViewTest extends AppTestBase {

	/**
	 * These fields are written by the listeners set in loadSlot; JUnit makes a new instance for
	 * each test, so each test starts with null and false.
	 */
	private View adCreated, adShown, adFailedView;
	private XAdException adFailure;
	private boolean bannerExpanded, bannerClosed;

	@Test
	public void homeSlotShowsImageAdAndClickOpensItsLandingPage() throws Exception {
		Activity home = launch(MyMainActivity.class, new Intent(Intent.ACTION_MAIN));
		ViewGroup slot = homeAdSlot(home);
		// Waits until the slot holds one wrapper whose first child is the image banner; the banner
		// sits one level below the slot's child.
		waitFor(() -> slot.getChildCount() == 1 && ((ViewGroup) slot.getChildAt(0)).getChildAt(0) instanceof XBannerImageView);
		XBannerImageView banner = (XBannerImageView) ((ViewGroup) slot.getChildAt(0)).getChildAt(0);
		// The image creative must be the banner's drawable, decoded at 320 pixels wide.
		assertEquals(320, ((BitmapDrawable) banner.getDrawable()).getBitmap().getWidth());

		// the app leaves the slot's browser setting at the SDK's default: the device's browser
		banner.performClick();
		// The click is checked through the next activity started from the home activity: a VIEW
		// intent for the landing page.
		Intent browserIntent = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browserIntent.getAction());
		assertEquals("http://" + server.getHost() + "/oas/landing.html", browserIntent.getDataString());
	}

	/** Scrolls the home to the list that holds the ad item, and to the item; its container. */
	private static ViewGroup homeAdSlot(Activity home) {
		RecyclerView containers = (RecyclerView) home.findViewById(R.id.recycler_view);
		for (int i = 0; i < containers.getAdapter().getItemCount(); i++) {
			// findViewHolderForAdapterPosition returns only holders that are bound and laid out,
			// so each position is scrolled to and idle is called before the holder is read.
			containers.scrollToPosition(i);
			idle(100);
			RecyclerView hList = (RecyclerView) containers.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.hlist);
			// hList is null for containers without an inner list, and those are skipped.
			for (int j = 0; hList != null && j < hList.getAdapter().getItemCount(); j++) {
				// The first item of view type 2 is taken as the ad item, and its holder's
				// ad_container is returned.
				if (hList.getAdapter().getItemViewType(j) == 2) {
					hList.scrollToPosition(j);
					idle(300);
					return (ViewGroup) hList.findViewHolderForAdapterPosition(j).itemView.findViewById(R.id.ad_container);
				}
			}
		}
		throw new AssertionError("no ad item on the home");
	}

	/** A slot set up as InitHListAdapter.AdsViewHolder sets it, in a plain screen. */
	private XAdView loadSlot(String domainName, String adPosition, boolean openInExternalBrowser) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RelativeLayout adContainer = new RelativeLayout(activity);
		// The 320x50 container sets the slot's size, which the ad view copies below; the MRAID
		// test relies on 50 as the collapsed height.
		activity.setContentView(adContainer, new ViewGroup.LayoutParams(320, 50));
		// This lets the container be laid out before its width and height are read for the ad
		// view's LayoutParams.
		idle(0);
		// This listener records the shown and failed views and answers true to xAdShouldDisplay,
		// so the ad is allowed to display.
		XAdView adView = new XAdView(activity, new IReceiveAd() {
			@Override
			public void xAdLoaded(View view) {
			}

			@Override
			public boolean xAdShouldDisplay(View view, WebView webView, String s) {
				adShown = view;
				return true;
			}

			@Override
			public void xAdFailed(View view, XAdException e) {
				adFailedView = view;
				adFailure = e;
			}
		}) {
			// The anonymous subclass captures the created ad view before the SDK's own handling,
			// so the MRAID test can reach the web view before it is shown.
			@Override
			public void xAdLoaded(View adView) {
				adCreated = adView;
				super.xAdLoaded(adView);
			}
		};
		adView.setBannerAdEventsListener(new IBannerAd() {
			@Override
			public void onBannerAdExpand(XAdView view) {
				bannerExpanded = true;
			}

			@Override
			public void onBannerClosed() {
				bannerClosed = true;
			}

			@Override
			public void onBannerResize(int width, int height) {
			}
		});
		// Sized to the laid-out container, 320x50.
		adView.setLayoutParams(new RelativeLayout.LayoutParams(adContainer.getWidth(), adContainer.getHeight()));
		adView.getAdSlotConfiguration().setScalable(true);
		adView.getAdSlotConfiguration().setRTB(false);
		adView.getAdSlotConfiguration().setBannerRefreshInterval(0);
		adView.getAdSlotConfiguration().setCOPPA(false);
		// This flag decides between the device's browser and the in-app browser, which the first
		// two tests tell apart.
		adView.getAdSlotConfiguration().setOpenInExternalBrowser(openInExternalBrowser);
		// loadAd runs before the view is attached; the outcome arrives later through the
		// listeners, which the tests wait for.
		adView.loadAd(domainName, "home", adPosition, "", "");
		adContainer.addView(adView);
		return adView;
	}

	private static void waitFor(BooleanSupplier done) {
		// Ten-second limit; the condition is checked once more after the loop, so a timeout fails
		// the assertion instead of passing silently.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			idle(0);
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void slotAskingForTheInAppBrowserOpensTheLandingPageInIt() throws Exception {
		XAdView adView = loadSlot(server.getHost(), "Top", false);
		// adShown is set in xAdShouldDisplay, so this waits until the banner is about to be shown.
		waitFor(() -> adShown == adView);
		((XBannerImageView) adView.getChildAt(0)).performClick();

		// The next started activity must be the in-app browser class.
		Intent browserIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(XInAppBrowserMaterialDesign.class.getName(), browserIntent.getComponent().getClassName());
		String landingPage = "http://" + server.getHost() + "/oas/landing.html";
		// The browser activity is built from that intent to check what its web view loads.
		XInAppBrowserMaterialDesign browser = Robolectric.buildActivity(XInAppBrowserMaterialDesign.class, browserIntent).setup().get();
		// The web view is taken as the first child of the browser's first content child, which
		// ties this test to that layout.
		ViewGroup page = (ViewGroup) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
		WebView web = (WebView) page.getChildAt(0);
		assertEquals(landingPage, shadowOf(web).getLastLoadedUrl());

		// a phone link on the landing page goes to the phone app; the page stays
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:1133334444");
		// The tel: link given to the web view client must start a VIEW intent for the same URI
		// from the browser, while the web view keeps the landing page loaded.
		Intent call = shadowOf(browser).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, call.getAction());
		assertEquals("tel:1133334444", call.getDataString());
		assertEquals(landingPage, shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void mraidAdExpandsAndClosesThroughItsJsInterface() throws Exception {
		XAdView adView = loadSlot(server.getHost(), "Middle", true);
		// adCreated is used instead of adShown because the MRAID view is shown only after the
		// page-load steps below.
		waitFor(() -> adCreated != null);
		XBannerMraidView mraidView = (XBannerMraidView) adCreated;
		ShadowWebView page = shadowOf(mraidView);
		// The ad HTML is the data the view passed to loadDataWithBaseURL, and it must call
		// mraid.expand().
		String html = page.getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains("mraid.expand()"));

		// what the page's engine and its script do once the ad has loaded
		page.getWebViewClient().onPageFinished(mraidView, null);
		// Robolectric runs no page scripts, so the test drives the JavaScript bridge that the view
		// registered under XMraidWebView, after calling onPageFinished as the engine would.
		XMraidJsInterface bridge = (XMraidJsInterface) page.getJavascriptInterface("XMraidWebView");
		bridge.mraidLoaded();
		bridge.htmlContentAfterLoading(html);
		waitFor(() -> adShown == adView);
		assertSame(mraidView, adView.getChildAt(0));
		// Once loaded, the MRAID state must be DEFAULT.
		assertEquals(XMraidConfiguration$MRAID_STATES.DEFAULT, mraidView.getXMRAIDProperties().getState());

		// a tap on the creative: mraid.setExpandProperties(...), then mraid.expand()
		bridge.setExpandProperties("width=320&height=480&useCustomClose=false");
		// expand, after the properties set above, must change the state to EXPANDED, notify
		// onBannerAdExpand and move the ad view away from its 50-pixel height.
		bridge.expand();
		waitFor(() -> mraidView.getXMRAIDProperties().getState() == XMraidConfiguration$MRAID_STATES.EXPANDED);
		assertTrue(bannerExpanded);
		assertTrue(adView.getLayoutParams().height != 50);

		// mraid.close()
		bridge.close();
		// close must return the state to DEFAULT, notify onBannerClosed and restore both the ad
		// view and the MRAID view to 50 pixels high.
		waitFor(() -> mraidView.getXMRAIDProperties().getState() == XMraidConfiguration$MRAID_STATES.DEFAULT);
		assertTrue(bannerClosed);
		assertEquals(50, adView.getLayoutParams().height);
		assertEquals(50, mraidView.getLayoutParams().height);
	}

	@Test
	public void failedRequestReachesListenerError() throws Exception {
		int closedPort;
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		XAdView adView = loadSlot("127.0.0.1:" + closedPort, "Top", true);
		waitFor(() -> adFailure != null);
		// The failed view reported must be the slot itself, with a message, and nothing may have
		// been shown.
		assertSame(adView, adFailedView);
		assertNotNull(adFailure.getMessage());
		assertNull(adShown);
	}
}
