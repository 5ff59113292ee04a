package com.appnexus.oas.mobilesdk.utilities;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Images drawn by the SDK itself.
 */
public enum Drawables {
	/**
	 * Close button: a dark grey round with a light ring.
	 */
	CLOSE;

	public Drawable decodeImage(Context context) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.OVAL);
		drawable.setColor(0xCC333333);
		drawable.setStroke(XUtility.getSizeInDP(context, 2), 0xFFEEEEEE);
		return drawable;
	}
}
