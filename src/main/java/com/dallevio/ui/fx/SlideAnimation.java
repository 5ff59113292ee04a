/*
 * Collapses a view by shrinking its layout height from its measured height toward zero over 300
 * ms, requesting a layout on each frame. On the last frame it sets the view to GONE.
 */
package com.dallevio.ui.fx;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Recolhe uma view deslizando a altura dela ate zero; ao fim ela fica GONE.
 */
public class SlideAnimation {

    private static final long DURATION = 300;

    private final View view;

    public SlideAnimation(View view) {
        this.view = view;
    }

    public void collapse() {
        if (view.getVisibility() == View.GONE) {
            return;
        }
        final int initialHeight = view.getMeasuredHeight();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    // For example, a height of 200 at interpolatedTime 0.25 gives 200 - 50 = 150.
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                // Tells the animation framework that this animation changes the view's layout
                // bounds.
                return true;
            }
        };
        animation.setDuration(DURATION);
        view.startAnimation(animation);
    }
}
