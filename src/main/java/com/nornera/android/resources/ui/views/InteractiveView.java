/*
 * A FrameLayout that feeds every touch event to a GestureDetector. Drags scroll the content and
 * are reported through onScroll, while taps and long presses are turned into content coordinates
 * by adding the current scroll offset. Subclasses implement the three callbacks. centralize
 * scrolls so that a given child, or the stored centre view, sits in the middle.
 */
package com.nornera.android.resources.ui.views;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Layout whose content is dragged by the user and can be centred on a child. Taps and long
 * presses are given in content coordinates.
 */
public abstract class InteractiveView extends FrameLayout
{
    private View centerView;
    private final GestureDetector detector;

    public InteractiveView(Context context)
    {
        this(context, null);
    }

    public InteractiveView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public InteractiveView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
        {
            @Override
            public boolean onDown(MotionEvent e)
            {
                // Claiming the down event lets the view receive the rest of the gesture; returning
                // false would lose the taps and drags that follow.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e)
            {
                // Adding the scroll offset maps the touch to content: a tap at (10, 20) while
                // scrolled to (100, 0) gives (110, 20).
                onPointClick(new PointF(e.getX() + getScrollX(), e.getY() + getScrollY()));
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e)
            {
                InteractiveView.this.onLongPress(new PointF(e.getX() + getScrollX(), e.getY() + getScrollY()));
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
            {
                // distanceX and distanceY are the previous position minus the current one, so the
                // content follows the finger; the int cast drops fractions, so moves under one
                // pixel per event do not scroll.
                scrollBy((int) distanceX, (int) distanceY);
                InteractiveView.this.onScroll(distanceX, distanceY);
                return true;
            }
        });
    }

    public abstract void onLongPress(PointF point);

    public abstract void onPointClick(PointF point);

    public abstract void onScroll(float distanceX, float distanceY);

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return detector.onTouchEvent(event);
    }

    public void setCenterView(View view)
    {
        centerView = view;
    }

    /**
     * Scrolls so the child's centre is the centre of this view; without a child, the centre view
     * is used.
     */
    public void centralize(View view, boolean animate)
    {
        View target = view != null ? view : centerView;
        if (target != null)
        {
            // Example: a 100x100 child at left 500 and top 300 in a 400x200 view gives
            // scrollTo(350, 250).
            scrollTo(target.getLeft() + target.getWidth() / 2 - getWidth() / 2,
                    target.getTop() + target.getHeight() / 2 - getHeight() / 2);
        }
    }
}
