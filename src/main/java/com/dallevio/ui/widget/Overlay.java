/*
 * Dims the whole view with a translucent black, except for a clear rectangle in the middle.
 * onLayout stores the view's size, and onDraw builds four dark bands from it. Until the first
 * layout that size is zero, so nothing gets painted.
 */
package com.dallevio.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * {@link android.view.View} para desenhar um fundo semitransparente em quatro quadrantes sendo o central um retângulo vazado.
 */
@SuppressWarnings("unused")
public class Overlay extends View {

    private final Paint paint;
    private int childWidth;
    private int childHeight;

    /**
     * Fraction of the width kept dark on each side. HEIGHT_FACTOR does the same for the top and
     * bottom.
     */
    private static final float WIDTH_FACTOR = 0.15f;
    private static final float HEIGHT_FACTOR = 0.33f;

    public Overlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(0);
        // This is an ARGB color: black at alpha 0x85, so what lies behind stays visible.
        paint.setColor(0x85000000);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        childWidth = right - left;
        childHeight = bottom - top;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The side strips cover the full height, while the top and bottom bands fill only the
        // space between them, so no area is painted twice. At 1000x600 the clear window spans x
        // 150 to 850 and y 198 to 402.
        canvas.drawRect(0, 0, Math.round(childWidth * WIDTH_FACTOR), childHeight, paint);
        canvas.drawRect(Math.round(childWidth * (1 - WIDTH_FACTOR)), 0, childWidth, childHeight, paint);
        canvas.drawRect(Math.round(childWidth * WIDTH_FACTOR), 0, Math.round(childWidth * (1 - WIDTH_FACTOR)), Math.round(childHeight * HEIGHT_FACTOR), paint);
        canvas.drawRect(Math.round(childWidth * WIDTH_FACTOR), Math.round(childHeight * (1 - HEIGHT_FACTOR)), Math.round(childWidth * (1 - WIDTH_FACTOR)), childHeight, paint);
    }
}
