/*
 * Builds styled TextView text in which a label is followed by a value with a different size, color
 * or weight, using spans or Html.fromHtml markup. The overloads resolve string ids and defaults,
 * then pass the work to a few worker methods. Each worker leaves the view untouched when the view
 * is null or a needed string is empty.
 */
package com.dallevio.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

public class TextViewUtil {

    /**
     * Relative scale for the value part: 1.1f makes it 10% larger than the label.
     */
    private static float defaultTextSize = 1.1f;

    /**
     * Sets size only, because a color id of 0 skips the color span.
     */
    public static void setLabelAndValueWithDifferentSize(Context c, TextView textView, int labelId, String value) {
        setLabelAndValueWithDifferentSizeAndColor(c, textView, c.getString(labelId), value, 0, defaultTextSize);
    }

    public static void setLabelAndValueWithDifferentSizeAndColor(Context c, TextView textView, int labelId, String value) {
        setLabelAndValueWithDifferentSizeAndColor(c, textView, c.getString(labelId), value, R.color.accent, defaultTextSize);
    }

    public static void setLabelAndValueWithDifferentSizeAndColor(Context c, TextView textView, String label, String value) {
        setLabelAndValueWithDifferentSizeAndColor(c, textView, label, value, R.color.accent, defaultTextSize);
    }

    /**
     * Both spans run from the label length to the end, so only the value is styled. With label
     * "Price: " (7 chars) and value "10", both spans cover indices 7 to 9. A relativeSize or
     * colorId of 0 or less skips that span.
     */
    public static void setLabelAndValueWithDifferentSizeAndColor(Context c, TextView textView, String label, String value, int colorId,
                                                                 float relativeSize) {
        if (textView != null && !TextUtils.isEmpty(label) && !TextUtils.isEmpty(value)) {
            String fullString = label + value;
            int indexSplit = label.length();
            SpannableString spannableString = new SpannableString(fullString);

            if (relativeSize > 0)
                spannableString.setSpan(new RelativeSizeSpan(relativeSize), indexSplit, fullString.length(), 0);

            if (colorId > 0)
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(c, colorId)), indexSplit, fullString.length(), 0);

            textView.setText(spannableString);
        }
    }

    /**
     * A labelId of 0 counts as missing. The label is wrapped in strong tags, and the value follows
     * unstyled.
     */
    public static void setLabelBoldAndValue(Context c, TextView textView, int labelId, String value) {
        if (textView != null && labelId != 0 && !TextUtils.isEmpty(value)) {
            textView.setText(Html.fromHtml("<strong>" + c.getString(labelId) + "</strong>" + value));
        }
    }

    public static void setValueWithDifferentColor(Context c, TextView textView, int labelId, int valueId, int colorId) {
        setValueWithDifferentColor(c, textView, c.getString(labelId), c.getString(valueId), colorId);
    }

    public static void setValueWithDifferentColor(Context c, TextView textView, int labelId, String value, int colorId) {
        setValueWithDifferentColor(c, textView, c.getString(labelId), value, colorId);
    }

    /**
     * Colors only the value, through a font tag that holds the resolved color as an integer.
     */
    public static void setValueWithDifferentColor(Context c, TextView textView, String label, String value, int colorId) {
        if (textView != null && !TextUtils.isEmpty(label) && !TextUtils.isEmpty(value)) {
            textView.setText(Html.fromHtml(label + "<font color=" + ContextCompat.getColor(c, colorId) + ">" + value + "</font>"));
        }
    }

    /**
     * Combines a bold label and a colored value in one markup string, with the same null and empty
     * checks as setLabelBoldAndValue.
     */
    public static void setLabelBoldAndValueWithDifferentColor(Context c, TextView textView, int labelId, String value, int colorId) {
        if (textView != null && labelId != 0 && !TextUtils.isEmpty(value)) {
            textView.setText(Html.fromHtml("<strong>" + c.getString(labelId) + "</strong>"
                    + "<font color=" + ContextCompat.getColor(c, colorId) + ">" + value + "</font>"));
        }
    }
}
