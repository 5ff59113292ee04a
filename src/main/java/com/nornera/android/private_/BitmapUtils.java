package com.nornera.android.private_;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class BitmapUtils
{
    /**
     * Scales the bitmap down to the view's size, keeping its proportions; smaller bitmaps and
     * views not laid out yet keep the original.
     */
    static Bitmap fitToView(Bitmap bitmap, ImageView view)
    {
        int width = view.getWidth();
        int height = view.getHeight();
        if (bitmap == null || width <= 0 || height <= 0
                || (bitmap.getWidth() <= width && bitmap.getHeight() <= height))
        {
            return bitmap;
        }
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
    }
}
