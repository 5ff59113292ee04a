/*
 * Builds Google Maps markers whose icon is a drawable resource with a white text label painted in
 * its middle. createMarkerWithText sets the position and title and takes its icon image from
 * generateBitmapWithText.
 */
package com.dallevio.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapUtil {

    public MarkerOptions createMarkerWithText(Context context, LatLng latLng, Resources resources, int icon, String title, String text) {
        MarkerOptions markerOptions = new MarkerOptions().position(latLng);
        markerOptions.title(title);

        Bitmap bitmap = this.generateBitmapWithText(context, resources, icon, text);

        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        return markerOptions;
    }

    public Bitmap generateBitmapWithText(Context context, Resources resources, int icon, String text) {
        Drawable bitmapDrawable = ContextCompat.getDrawable(context, icon);

        // The canvas matches the drawable's intrinsic size, and the text position below is
        // computed from the same dimensions.
        Bitmap bitmap = Bitmap.createBitmap(bitmapDrawable.getIntrinsicWidth(), bitmapDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

        Canvas bitmapCanvas = new Canvas(bitmap);

        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setTextSize(38);
        paint.setTextAlign(Paint.Align.CENTER);

        Rect textRectange = new Rect();
        // Measures the text so its height can be used to center it vertically.
        paint.getTextBounds(text, 0, text.length(), textRectange);

        Bitmap bmIcon = BitmapFactory.decodeResource(resources, icon);

        bitmapCanvas.drawBitmap(bmIcon, 0f, 0f, paint);

        // Center alignment makes x the text's horizontal middle, and y is the baseline, half the
        // text height below the icon's center. Example: a 100x120 icon with 28px-tall text gives x
        // 50 and y 14 + 60 = 74, all with integer division.
        bitmapCanvas.drawText(text,  bitmapDrawable.getIntrinsicWidth() / 2, (textRectange.height() / 2) + (bitmapDrawable.getIntrinsicHeight() / 2), paint);

        return bitmap;
    }

}
