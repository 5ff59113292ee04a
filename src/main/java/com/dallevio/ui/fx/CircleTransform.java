/*
 * Crops a bitmap to its centred square and paints that square through a shader onto a circle in a
 * new ARGB_8888 bitmap. When borderWidth is positive, it also strokes a ring inside the edge.
 * key() includes the colour and width, so each border variant gets its own cache key.
 */
package com.dallevio.ui.fx;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.squareup.picasso.Transformation;

/**
 * Transformacao do Picasso que recorta a imagem em circulo (avatar), com borda opcional.
 */
public class CircleTransform implements Transformation {

    private int borderColor;
    private float borderWidth;

    public CircleTransform() {
        this(0, 0f);
    }

    public CircleTransform(int borderColor, float borderWidth) {
        this.borderColor = borderColor;
        this.borderWidth = borderWidth;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        // For example, a 200x100 source gives size 100, x 50 and y 0, which keeps the middle
        // square.
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        // createBitmap can return the source itself when nothing is cropped, so the source is
        // recycled only when a separate square was made.
        if (squared != source) {
            source.recycle();
        }

        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setColor(borderColor);
            border.setStrokeWidth(borderWidth);
            // The radius shrinks by half the stroke because the stroke is centred on the path;
            // this keeps the ring inside the bitmap.
            canvas.drawCircle(r, r, r - borderWidth / 2f, border);
        }
        squared.recycle();
        return bitmap;
    }

    @Override
    public String key() {
        return "circle(" + borderColor + "," + borderWidth + ")";
    }
}
