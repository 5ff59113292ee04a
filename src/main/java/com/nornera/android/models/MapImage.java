/*
 * Holds a map bitmap, set once at construction and returned unchanged by getBitmap.
 */
package com.nornera.android.models;

import android.graphics.Bitmap;

/**
 * Image of a retail map.
 */
public class MapImage
{
    private final Bitmap bitmap;

    public MapImage(Bitmap bitmap)
    {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap()
    {
        return bitmap;
    }
}
