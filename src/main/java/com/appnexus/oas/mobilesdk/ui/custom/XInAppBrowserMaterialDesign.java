/*
 * Shows an ad landing page in a full-screen WebView inside an AppCompatActivity, taking the
 * address from the "landingPageUrl" intent extra. onCreate requests no window features and goes
 * straight to building the view, loading the page and attaching the companion WebViewClient. The
 * options menu and onOptionsItemSelected share the numeric ids 100 to 104, which map to WebView
 * navigation, an external browser intent or finish().
 */
package com.appnexus.oas.mobilesdk.ui.custom;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.appnexus.oas.mobilesdk.configuration.XBrowserConfiguration;
import com.appnexus.oas.mobilesdk.configuration.XBrowserConfiguration.TOOLBAR_BUTTON;

public class XInAppBrowserMaterialDesign extends AppCompatActivity {

	private WebView webView;
	private WebSettings webSettings;
	/**
	 * Set to this activity in onCreate and used to start the open-in-browser intent.
	 */
	private Context context = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		webView = new WebView(this);

		RelativeLayout l = new RelativeLayout(this);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		l.setLayoutParams(params);
		l.addView(webView);

		setContentView(l);

		Intent intent = getIntent();
		String url = intent.getStringExtra("landingPageUrl");
		webSettings = webView.getSettings();
		// File access is turned off on the settings before the first page load.
		webSettings.setAllowFileAccess(false);
		webView.loadUrl(url);
		webSettings.setJavaScriptEnabled(true);

		// After this, http and https links reload in this view and other schemes go to an
		// ACTION_VIEW activity, with a missing handler ignored.
		webView.setWebViewClient(new XInAppBrowserMaterialDesign$XWebViewClient(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (Build.VERSION.SDK_INT >= 11) {
			// Each item is added unless XBrowserConfiguration reports it hidden. Only open in
			// browser passes true as the second argument.
			if (!XBrowserConfiguration.getInstance().isToolbarButtonHidden(
					TOOLBAR_BUTTON.BACK, false)) {
				menu.add(0, 100, 0, "Back").setShowAsAction(
						MenuItem.SHOW_AS_ACTION_NEVER);
			}
			if (!XBrowserConfiguration.getInstance().isToolbarButtonHidden(
					TOOLBAR_BUTTON.FORWARD, false)) {
				menu.add(0, 101, 0, "Forward").setShowAsAction(
						MenuItem.SHOW_AS_ACTION_NEVER);
			}
			if (!XBrowserConfiguration.getInstance().isToolbarButtonHidden(
					TOOLBAR_BUTTON.REFRESH, false)) {
				menu.add(0, 102, 0, "Refresh").setShowAsAction(
						MenuItem.SHOW_AS_ACTION_NEVER);
			}
			if (!XBrowserConfiguration.getInstance().isToolbarButtonHidden(
					TOOLBAR_BUTTON.OPEN_IN_BROWSER, true)) {
				menu.add(0, 103, 0, "Open in browser").setShowAsAction(
						MenuItem.SHOW_AS_ACTION_NEVER);
			}
			// Exit is added on every API 11+ device. The older-device branch adds none, so there
			// id 104 can only be reached by falling through from 103.
			menu.add(0, 104, 0, "Exit").setShowAsAction(
					MenuItem.SHOW_AS_ACTION_NEVER);
		} else {
			if (!XBrowserConfiguration.getInstance().isToolbarButtonHidden(
					TOOLBAR_BUTTON.BACK, false)) {
				menu.add(0, 100, 0, "Back");
			}
			if (!XBrowserConfiguration.getInstance().isToolbarButtonHidden(
					TOOLBAR_BUTTON.FORWARD, false)) {
				menu.add(0, 101, 0, "Forward");
			}
			if (!XBrowserConfiguration.getInstance().isToolbarButtonHidden(
					TOOLBAR_BUTTON.REFRESH, false)) {
				menu.add(0, 102, 0, "Refresh");
			}
			if (!XBrowserConfiguration.getInstance().isToolbarButtonHidden(
					TOOLBAR_BUTTON.OPEN_IN_BROWSER, true)) {
				menu.add(0, 103, 0, "Open in browser");
			}
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 100:
			webView.goBack();
			break;
		case 101:
			webView.goForward();
			break;
		case 102:
			webView.reload();
			break;
		case 103:
			// With no loaded page, getUrl is null, so the case falls through to finish() instead
			// of starting an intent.
			if (webView != null && webView.getUrl() != null) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webView.getUrl()));
				context.startActivity(intent);
				break;
			}
			// no URL to open: falls through and closes the browser
		case 104:
			finish();
			break;

		default:
			break;
		}
		// Handled items are still passed to the base class, and its result is returned.
		return super.onOptionsItemSelected(item);
	}

}
