package com.appnexus.oas.mobilesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.appnexus.oas.mobilesdk.adcontroller.adgenerator.XMraidConfiguration$MRAID_STATES;
import com.appnexus.oas.mobilesdk.adcontroller.adgenerator.XMraidJsInterface;
import com.appnexus.oas.mobilesdk.errorhandler.XAdException;
import com.appnexus.oas.mobilesdk.ui.adview.XBannerImageView;
import com.appnexus.oas.mobilesdk.ui.adview.XBannerMraidView;
import com.appnexus.oas.mobilesdk.ui.custom.XInAppBrowserMaterialDesign;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import standin.AdServer;

/**
 * An ad slot built the way the home list builds it (InitHListAdapter), against the ad server
 * stand-in on this machine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XAdViewTest {

	private HttpServer server;
	private String domainName;
	private Activity activity;
	private RelativeLayout adContainer;

	private View adCreated, adShown, adFailedView;
	private XAdException adFailure;
	private boolean bannerExpanded, bannerClosed;

	@Before
	public void setUp() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		AdServer.mount(server);
		server.start();
		domainName = "127.0.0.1:" + server.getAddress().getPort();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		adContainer = new RelativeLayout(activity);
		activity.setContentView(adContainer, new ViewGroup.LayoutParams(320, 50));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	/** As InitHListAdapter.AdsViewHolder.bindItem does; the view keeps the ad it gets. */
	private XAdView loadSlot(String domainName, String adPosition, boolean openInExternalBrowser) {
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
		adView.setLayoutParams(new RelativeLayout.LayoutParams(adContainer.getWidth(), adContainer.getHeight()));
		adView.getAdSlotConfiguration().setScalable(true);
		adView.getAdSlotConfiguration().setRTB(false);
		adView.getAdSlotConfiguration().setBannerRefreshInterval(0);
		adView.getAdSlotConfiguration().setCOPPA(false);
		adView.getAdSlotConfiguration().setOpenInExternalBrowser(openInExternalBrowser);
		adView.loadAd(domainName, "home", adPosition, "", "");
		adContainer.addView(adView);
		return adView;
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void homeSlotShowsImageAdAndClickOpensInAppBrowser() throws Exception {
		// the SDK's default opens clicks in the external browser; the in-app browser is asked for
		XAdView adView = loadSlot(domainName, "Top", false);
		waitFor(() -> adShown == adView);

		XBannerImageView banner = (XBannerImageView) adView.getChildAt(0);
		assertEquals(320, banner.getLayoutParams().width);
		banner.performClick();

		Intent browserIntent = shadowOf(activity).getNextStartedActivity();
		assertEquals(XInAppBrowserMaterialDesign.class.getName(), browserIntent.getComponent().getClassName());
		String landingPage = "http://" + domainName + "/oas/landing.html";
		assertEquals(landingPage, browserIntent.getStringExtra("landingPageUrl"));
		XInAppBrowserMaterialDesign browser = Robolectric.buildActivity(XInAppBrowserMaterialDesign.class, browserIntent).setup().get();
		ViewGroup page = (ViewGroup) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(landingPage, shadowOf((WebView) page.getChildAt(0)).getLastLoadedUrl());
	}

	@Test
	public void mraidAdExpandsAndClosesThroughItsJsInterface() throws Exception {
		XAdView adView = loadSlot(domainName, "Middle", true);
		waitFor(() -> adCreated != null);
		XBannerMraidView mraidView = (XBannerMraidView) adCreated;
		ShadowWebView page = shadowOf(mraidView);
		String html = page.getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains("mraid.expand()"));

		// what the page's engine and its script do once the ad has loaded
		page.getWebViewClient().onPageFinished(mraidView, null);
		XMraidJsInterface bridge = (XMraidJsInterface) page.getJavascriptInterface("XMraidWebView");
		bridge.mraidLoaded();
		bridge.htmlContentAfterLoading(html);
		waitFor(() -> adShown == adView);
		assertSame(mraidView, adView.getChildAt(0));
		assertEquals(XMraidConfiguration$MRAID_STATES.DEFAULT, mraidView.getXMRAIDProperties().getState());

		// a tap on the creative: mraid.setExpandProperties(...), then mraid.expand()
		bridge.setExpandProperties("width=320&height=480&useCustomClose=false");
		bridge.expand();
		waitFor(() -> mraidView.getXMRAIDProperties().getState() == XMraidConfiguration$MRAID_STATES.EXPANDED);
		assertTrue(bannerExpanded);
		assertTrue(adView.getLayoutParams().height != 50);

		// mraid.close()
		bridge.close();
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
		assertSame(adView, adFailedView);
		assertNotNull(adFailure.getMessage());
		assertEquals(null, adShown);
	}
}
