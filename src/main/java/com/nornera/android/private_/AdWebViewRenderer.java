/*
 * Renders an AdModel into its AdContentView by adding one AdWebView, wired to an
 * AdWebViewEventListener, and loading each ad into it. The web view is created on the first render
 * and reused afterwards, so its layout params come from the first ad's type only. Sizing centers
 * the view: smart banners take the functional type's pixel size with equal side margins, and other
 * types fill the parent in any non-positive dimension.
 */
package com.nornera.android.private_;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.nornera.android.ads.AdType;
import com.nornera.android.ads.core.AdContentView;
import com.nornera.android.ads.core.AdViewHolder;
import com.nornera.android.ads.core.AdWebViewListener;
import com.nornera.android.ads.views.AdWebView;
import com.nornera.android.log.LogHelper;
import com.nornera.android.models.AdModel;

public class AdWebViewRenderer extends AdViewHolder<AdModel>
{

	static final String TAG = LogHelper.getTag(AdWebViewRenderer.class);

	private AdWebView adWebView;

	/**
	 * Built with this renderer as its outer reference, so load, error and click callbacks go to
	 * notifyAdLoaded, notifyAdError and notifyAdClicked on this instance.
	 */
	private AdWebViewListener listener = new AdWebViewEventListener(this);

	public AdWebViewRenderer(AdContentView contentView)
	{
		super(contentView);
	}

	@Override
	protected void render(AdContentView contentView, AdModel ad)
	{
		// Later calls skip this block and only load the new ad into the existing view.
		if(adWebView == null)
		{
			adWebView = new AdWebView(contentView.getContext());
			adWebView.setAdWebViewClient(listener);
			contentView.addView(adWebView, createLayoutParams(contentView.getContext(), ad.getAdType()));
		}

		adWebView.loadAd(ad);
	}

	private static FrameLayout.LayoutParams createLayoutParams(Context context, AdType adType)
	{
		FrameLayout.LayoutParams requiredLayoutParams;
		if(adType == AdType.SMART_BANNER)
		{
			AdType functionalAdType = adType.getFunctionalAdType(context);
			requiredLayoutParams = new FrameLayout.LayoutParams(
					functionalAdType.getWidthPx(context),
					functionalAdType.getHeightPx(context),
					Gravity.CENTER);

			//Check if smart banner is not full sized.
			int horizontalMargin = ((int) DisplayMetricsHelper.getScreenSize(context).getWidth()
					- functionalAdType.getWidthPx(
					context)) / 2;
			// Example: a screen width of 1080 and a functional width of 720 give (1080 - 720) / 2
			// = 180 on each side; a functional width equal to or wider than the screen gives zero
			// or less, and no margins are set.
			if(horizontalMargin > 0)
			{
				requiredLayoutParams.setMargins(horizontalMargin, 0, horizontalMargin, 0);
			}
		}
		else
		{
			int width = adType.getWidthPx(context);
			int height = adType.getHeightPx(context);

			// Non-positive sizes fill the parent.
			width = width <= 0 ? FrameLayout.LayoutParams.MATCH_PARENT : width;
			height = height <= 0 ? FrameLayout.LayoutParams.MATCH_PARENT : height;

			requiredLayoutParams = new FrameLayout.LayoutParams(
					width,
					height, Gravity.CENTER);
		}

		return requiredLayoutParams;
	}

	@Override
	public void destroy()
	{
		// Null when render was never called.
		if(adWebView != null)
		{
			adWebView.destroy();
		}
		super.destroy();
	}

}
