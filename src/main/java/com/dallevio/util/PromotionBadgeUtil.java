/*
 * Shows a promotion's badge image in an ImageView, hiding the view when there is no promotion.
 */
package com.dallevio.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dallevio.model.Promotion;

public class PromotionBadgeUtil {
    public static void setStamp(Context context, Promotion promotion, ImageView stampImageView) {
        if (promotion == null) {
            if (stampImageView != null) {
                stampImageView.setVisibility(View.GONE);
            }
        } else if (!TextUtils.isEmpty(promotion.getBadgeUrl()) && stampImageView != null) {
            // Reached only with a non-empty badge URL and a view; an empty URL leaves visibility
            // unchanged.
            stampImageView.setVisibility(View.VISIBLE);
            BindUtil.setImage(stampImageView, promotion.getBadgeUrl(), context);

        }
    }
}
