/*
 * Shows a floor-map bitmap and draws over it a circle and name for each store whose map id matches
 * the loaded map, plus an optional larger highlight circle. findStoreAt hit-tests against the same
 * store points that are drawn. Changes made through setStores and the highlight methods redraw at
 * once, while the colour setters take effect on the next draw.
 */
package com.nornera.android.resources.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nornera.android.models.MapImage;
import com.nornera.android.models.RetailMap;
import com.nornera.android.models.Store;

import java.util.ArrayList;
import java.util.List;

/**
 * Image of a floor map with its stores drawn on it as named points.
 */
public class MapImageView extends ImageView
{
    private static final float STORE_RADIUS = 12f;

    private final List<Store> stores = new ArrayList<Store>();
    private RetailMap retailMap;
    private PointF highlight;
    private final Paint storePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapImageView(Context context)
    {
        super(context);
        // With the MATRIX scale type the bitmap is drawn through the image matrix instead of being
        // fitted to the view.
        setScaleType(ScaleType.MATRIX);
        textPaint.setTextSize(24f);
    }

    public void loadMap(RetailMap retailMap, MapImage image)
    {
        this.retailMap = retailMap;
        setImageBitmap(image.getBitmap());
    }

    public Drawable getMapDrawable()
    {
        return getDrawable();
    }

    public void recycleMap()
    {
        // Clears the drawable and the map; the stores stay but are neither drawn nor found until
        // loadMap sets a map again, since both paths need retailMap.
        setImageDrawable(null);
        retailMap = null;
    }

    public void setStores(List<Store> stores)
    {
        this.stores.clear();
        // The stores are copied into this view's own list, so later changes to the caller's list
        // do not show; a null list makes addAll throw.
        this.stores.addAll(stores);
        invalidate();
    }

    /**
     * The store of this floor whose point is nearest to the given one, within the drawn radius.
     */
    public Store findStoreAt(PointF point)
    {
        Store found = null;
        // The search radius is twice the drawn radius, 24 pixels; because of <=, a later store at
        // the same distance wins, e.g. two stores at distance 10 give the second.
        float best = STORE_RADIUS * 2;
        for (Store store : stores)
        {
            // Stores of other floors are skipped, and with no map loaded nothing is found.
            if (retailMap != null && retailMap.getId().equals(store.getRetailMapId()))
            {
                float distance = PointF.length(store.getPoint().x - point.x, store.getPoint().y - point.y);
                if (distance <= best)
                {
                    best = distance;
                    found = store;
                }
            }
        }
        return found;
    }

    public void highlightPoint(PointF point)
    {
        highlight = point;
        invalidate();
    }

    public void clearHighlight()
    {
        highlight = null;
        invalidate();
    }

    public void setStoresColor(int color)
    {
        // The colour setters do not invalidate, so a change shows only on the next redraw.
        storePaint.setColor(color);
    }

    public void setHighlightColor(int color)
    {
        highlightPaint.setColor(color);
    }

    public void setTextColor(int color)
    {
        textPaint.setColor(color);
    }

    public void setHallColor(int color)
    {
        setBackgroundColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        for (Store store : stores)
        {
            if (retailMap != null && retailMap.getId().equals(store.getRetailMapId()))
            {
                canvas.drawCircle(store.getPoint().x, store.getPoint().y, STORE_RADIUS, storePaint);
                // The name is drawn to the right of the circle with its baseline at the point's y;
                // a null name is drawn as the text "null".
                canvas.drawText(String.valueOf(store.getName()), store.getPoint().x + STORE_RADIUS, store.getPoint().y, textPaint);
            }
        }
        if (highlight != null)
        {
            // The highlight is 1.5 times the store radius, 18 pixels, and is drawn last so that it
            // covers the store circles.
            canvas.drawCircle(highlight.x, highlight.y, STORE_RADIUS * 1.5f, highlightPaint);
        }
    }
}
