/*
 * Inflates the close-route layout into a frame shifted by the given offsets, switches its text
 * between navigating and goal reached, and wires the close button.
 */
package com.nornera.android.maps.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nornera.android.R;

/**
 * Bar shown while navigating, with the button that ends the route.
 */
class CloseRouteView extends FrameLayout
{
    CloseRouteView(Context context, int layoutResId, int gravity, int xOffset, int yOffset)
    {
        super(context);
        LayoutInflater.from(context).inflate(layoutResId, this, true);
        // The offsets are applied as translations, so they move the drawn bar without changing its
        // laid-out position.
        setTranslationX(xOffset);
        setTranslationY(yOffset);
    }

    /**
     * true shows the goal-reached string and false shows the navigating string.
     */
    void setGoalReached(boolean reached)
    {
        ((TextView) findViewById(R.id.ilm_close_route_text))
                .setText(reached ? R.string.ilm_goal_reached : R.string.ilm_navigating);
    }

    void setOnCloseClickListener(OnClickListener listener)
    {
        findViewById(R.id.ilm_close_route_button).setOnClickListener(listener);
    }
}
