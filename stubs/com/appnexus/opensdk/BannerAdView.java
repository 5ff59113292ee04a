// Stand-in for the AppNexus open SDK's BannerAdView (see AdView: no ads).
package com.appnexus.opensdk;

import android.content.Context;

public class BannerAdView extends AdView {

    public BannerAdView(Context context) {
        super(context);
    }

    public void setShouldServePSAs(boolean shouldServePSAs) {
    }

    public void setOpensNativeBrowser(boolean opensNativeBrowser) {
    }

    public void setAdSize(int width, int height) {
    }

    public void setAutoRefreshInterval(int interval) {
    }
}
