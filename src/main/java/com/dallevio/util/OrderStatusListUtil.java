/*
 * Renders an order's status history into a container view as one TextView per status with dividers
 * between them. It can also copy the current status into a separate header TextView. Checked
 * statuses and the current one get green or red styling depending on their code, while unchecked
 * ones get a neutral "off" icon.
 */
package com.dallevio.util;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

import com.dallevio.model.cpa.CPAStep;
import com.dallevio.model.cpa.OrderStatus;

// CPA
public class OrderStatusListUtil {

    public static void setStatusList(Activity activity, CPAStep step, ViewGroup emptyTextContainer, ViewGroup flContent, TextView tvCurrentMessage) {
        // Clears earlier rows so a repeated call does not duplicate the list.
        if (flContent != null && flContent.getChildCount() > 0) {
            flContent.removeAllViews();
        }

        // With no step or no history, only emptyTextContainer's visibility changes and no rows are
        // added.
        if (step == null || step.getStatusHistory() == null) {
            if (emptyTextContainer != null) {
                emptyTextContainer.setVisibility(View.GONE);
            }
        } else {
            OrderStatus status;
            for (int i = 0; i < step.getStatusHistory().size(); i++) {
                status = (OrderStatus) step.getStatusHistory().get(i);
                TextView itemView = new TextView(activity);
                itemView.setText(status.getMessage());
                itemView.setTextColor(activity.getResources().getColor(R.color.color_light));
                if (status.isChecked()) {
                    setStatusStyle(activity, status, itemView);
                } else {
                    itemView.setCompoundDrawablePadding(40);
                    itemView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(activity, R.drawable.ic_cpa_order_status_ok_off1), null, null, null);
                }

                if (flContent != null) {
                    flContent.addView(itemView);
                    // Dividers go only between rows: three statuses give three rows and two
                    // dividers, five children in all.
                    if (i != step.getStatusHistory().size() - 1) {
                        View divider = activity.getLayoutInflater().inflate(R.layout.divider_status, flContent, false);
                        // A divider below a checked status turns green, marking progress up to
                        // that point.
                        if (status.isChecked()) {
                            divider.setBackgroundColor(ContextCompat.getColor(activity, R.color.green));
                        }
                        flContent.addView(divider);
                    }
                }

                // If several statuses are flagged current, the last one processed sets the header.
                if (tvCurrentMessage != null && status.isCurrent()) {
                    setStatusStyle(activity, status, tvCurrentMessage, true);
                    tvCurrentMessage.setText(status.getMessage());
                }
            }
        }
    }

    public static void setStatusList(Activity activity, CPAStep step, ViewGroup emptyTextContainer, ViewGroup flContent) {
        setStatusList(activity, step, emptyTextContainer, flContent, null);
    }

    private static void setStatusStyle(Context context, OrderStatus status, TextView view) {
        setStatusStyle(context, status, view, false);
    }

    private static void setStatusStyle(Context context, OrderStatus status, TextView view, boolean current) {
        int icon = current ? R.drawable.ic_cpa_order_status_ok_on_small : R.drawable.ic_cpa_order_status_ok_on1;
        // Codes 4 and 5 get the error icon and red text; every other code gets the ok icon and
        // green text.
        if (status.getCode() == 4 || status.getCode() == 5) {
            icon = current ? R.drawable.ic_cpa_order_status_error_small : R.drawable.ic_cpa_order_status_error;
            view.setTextColor(ContextCompat.getColor(context, R.color.red));
        } else {
            view.setTextColor(ContextCompat.getColor(context, R.color.green));
        }
        // The header variant uses smaller icons and tighter padding.
        view.setCompoundDrawablePadding(current ? 20 : 40);
        view.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, icon), null, null, null);
    }
}
