package com.nornera.android.ads;

import android.content.Context;

/**
 * Ad formats with their size in dp; 0 fills the parent. A smart banner is shown as a banner.
 */
public enum AdType
{
    BANNER(320, 50), SMART_BANNER(0, 50), INTERSTITIAL(0, 0), NOTIFICATION(0, 0);

    private final int widthDp;
    private final int heightDp;

    AdType(int widthDp, int heightDp)
    {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public AdType getFunctionalAdType(Context context)
    {
        return this == SMART_BANNER ? BANNER : this;
    }

    public int getWidthPx(Context context)
    {
        return (int) (widthDp * context.getResources().getDisplayMetrics().density);
    }

    public int getHeightPx(Context context)
    {
        return (int) (heightDp * context.getResources().getDisplayMetrics().density);
    }
}
