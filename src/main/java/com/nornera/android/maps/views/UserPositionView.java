/*
 * Holds the user's position and draws it on each invalidate. It draws a translucent circle of
 * radius 30 in the shadow color and, when a pin resource is set, the pin drawable centered on it.
 */
package com.nornera.android.maps.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nornera.android.models.Location;

/**
 * The user's indoor position, drawn as a pin over a shadow.
 */
class UserPositionView extends View
{
    /**
     * While this is null, onDraw draws nothing.
     */
    private Location userPosition;
    private int pinResId;
    private int arrowPinResId;
    private final Paint shadow = new Paint(Paint.ANTI_ALIAS_FLAG);

    UserPositionView(Context context)
    {
        super(context);
        // Alpha 80 out of 255 makes the shadow translucent.
        shadow.setAlpha(80);
    }

    Location getUserPosition()
    {
        return userPosition;
    }

    void setUserPosition(Location location)
    {
        userPosition = location;
        invalidate();
    }

    void setUserNavigationPin(int resId)
    {
        pinResId = resId;
    }

    void setUserNavigationArrowPin(int resId)
    {
        arrowPinResId = resId;
    }

    void setUserShadowColor(int color)
    {
        shadow.setColor(color);
        // setColor also takes the alpha from the color, so alpha is set again afterwards to keep
        // the shadow at 80.
        shadow.setAlpha(80);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        if (userPosition == null)
        {
            return;
        }
        float x = userPosition.getPoint().x;
        float y = userPosition.getPoint().y;
        canvas.drawCircle(x, y, 30f, shadow);
        // 0 means no pin resource was set, so only the shadow is drawn.
        if (pinResId != 0)
        {
            Drawable pin = getContext().getResources().getDrawable(pinResId);
            // The bounds make the pin 32 by 32 around the position, e.g. (100,50) gives 84,34 to
            // 116,66.
            pin.setBounds((int) x - 16, (int) y - 16, (int) x + 16, (int) y + 16);
            pin.draw(canvas);
        }
    }
}
