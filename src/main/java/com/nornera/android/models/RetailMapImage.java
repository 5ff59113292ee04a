package com.nornera.android.models;

import android.graphics.Bitmap;

/**
 * Image of the retail map with the given id.
 */
public class RetailMapImage extends MapImage
{
    private final String retailMapId;

    public RetailMapImage(String retailMapId, Bitmap bitmap)
    {
        super(bitmap);
        this.retailMapId = retailMapId;
    }

    public String getRetailMapId()
    {
        return retailMapId;
    }
}
