/*
 * Inflates a layout into a frame placed at the store's map point and titles it with the store
 * name. It also exposes the route button and a message line that can hide itself after a delay.
 */
package com.nornera.android.maps.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nornera.android.R;
import com.nornera.android.models.Store;

/**
 * Balloon over a store with its name, a message line and the button that traces the route.
 */
class BalloonView extends FrameLayout
{
    BalloonView(Context context, Store store, int layoutResId)
    {
        super(context);
        // Passing true attaches the inflated layout to this frame, so the findViewById calls below
        // find its views.
        LayoutInflater.from(context).inflate(layoutResId, this, true);
        ((TextView) findViewById(R.id.ilm_balloon_title)).setText(store.getName());
        // The store's map coordinates are used as they are, so the balloon's top-left corner sits
        // on the store point.
        setX(store.getPoint().x);
        setY(store.getPoint().y);
    }

    void setOnTraceRouteClickListener(OnClickListener listener)
    {
        findViewById(R.id.ilm_balloon_route).setOnClickListener(listener);
    }

    void showMessage(String message)
    {
        TextView view = (TextView) findViewById(R.id.ilm_balloon_message);
        view.setText(message);
        view.setVisibility(VISIBLE);
    }

    /**
     * duration is in milliseconds. Each call schedules its own hide, and that hide fires even if a
     * later message was shown in the meantime.
     */
    void showTimedMessage(String message, long duration)
    {
        showMessage(message);
        postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                findViewById(R.id.ilm_balloon_message).setVisibility(GONE);
            }
        }, duration);
    }
}
