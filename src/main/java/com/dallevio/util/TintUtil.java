/*
 * Applies color tints to drawables through the compat tinting helpers: one method builds a tinted
 * drawable from a resource, and the other tints an ImageButton's current image in place.
 */
package com.dallevio.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.widget.ImageButton;

import br.com.buscape.MainPack.R;

public class TintUtil {

    /**
     * mutate gives this drawable its own state, so the tint does not spread to other users of the
     * same resource. When the drawable can't be loaded, a transparent color drawable is returned
     * instead.
     */
    public static Drawable createTintedDrawable(Context c, int drawableId, int colorId) {
        Drawable buttonDrawable = c.getDrawable(drawableId);

        if (buttonDrawable != null) {
            buttonDrawable.mutate();
            DrawableCompat.setTint(buttonDrawable, ContextCompat.getColor(c, colorId));
        } else {
            buttonDrawable = c.getDrawable(R.color.transparent);
        }

        return buttonDrawable;
    }

    public static void tintImageButton(Context c, ImageButton button, int colorId) {
        Drawable buttonDrawable = button.getDrawable();
        buttonDrawable = buttonDrawable.mutate();
        DrawableCompat.setTint(buttonDrawable, ContextCompat.getColor(c, colorId));
    }
}
