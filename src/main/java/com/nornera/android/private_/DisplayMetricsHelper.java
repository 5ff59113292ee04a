/*
 * Returns the screen size in pixels as a SizeF, width first and height second, read from the given
 * context's resource display metrics.
 */
package com.nornera.android.private_;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.SizeF;

final class DisplayMetricsHelper
{
    static SizeF getScreenSize(Context context)
    {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new SizeF(metrics.widthPixels, metrics.heightPixels);
    }
}
