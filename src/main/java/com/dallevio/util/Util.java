package com.dallevio.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

/**
 * Small helpers: number parsing that never throws, UTF-8 URL coding, list joining, dp conversion
 * and the keyboard.
 */
public class Util {

    /**
     * @return the number, or 0 when the text is null or not a number
     */
    public static double safeParseDouble(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }

    /**
     * @return the number, or 0 when the text is null or not a whole number
     */
    public static int safeParseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String encodeUTF8(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Text that is not valid URL coding (e.g. a lone '%') comes back as it is.
     */
    public static String decodeUTF8(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }

    public static String joinList(List<String> list, String separator) {
        return list == null ? "" : TextUtils.join(separator, list);
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static void dismissKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Body of the e-mails to the contact address: the app and device data support needs.
     */
    public static String getDefaultMessageContactMail(Activity activity) {
        return ActionUtil.getDefaultMailBody(activity);
    }
}
