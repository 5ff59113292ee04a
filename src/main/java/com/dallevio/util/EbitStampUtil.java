/*
 * Shows a stamp drawable chosen by numeric id, either as an ImageView image or as a left compound
 * drawable on a TextView. Both paths build the resource name "ic_ebit_<id>" and resolve it by name
 * at run time through getResourceId.
 */
package com.dallevio.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

public class EbitStampUtil {

    /**
     * Looks up the drawable named "ic_ebit_<stampId>" and shows it; a stampId with no such
     * drawable clears the image.
     */
    public static void setStamp(int stampId, ImageView view, Context context, String url) {
        int resourceID = getResourceId(context, stampId);
        // getIdentifier returns 0 when no drawable has that name, and that case becomes a null
        // drawable here.
        Drawable drawable = resourceID != 0 ? ContextCompat.getDrawable(context, resourceID) : null;
        view.setImageDrawable(drawable);
    }

    public static void setStamp(int stampId, ImageView view, Context context) {
        setStamp(stampId, view, context, null);
    }

    public static void setStamp(Integer stampId, TextView view, Context context, String url) {

        // A null, zero or negative id removes any left drawable instead.
        if (stampId != null && stampId > 0) {

            int resourceID = getResourceId(context, stampId);
            // Sets 15 pixels of padding between the icon and the text.
            view.setCompoundDrawablePadding(15);

            Drawable drawable = ContextCompat.getDrawable(context, resourceID);
            view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        } else {
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    private static int getResourceId(Context context, int colorId) {
        String namePic = "ic_ebit_" + colorId;
        // The name is resolved in this app's package; for example, id 4 looks up drawable
        // "ic_ebit_4".
        return context.getResources().getIdentifier(namePic, "drawable", context.getPackageName());
    }
}
