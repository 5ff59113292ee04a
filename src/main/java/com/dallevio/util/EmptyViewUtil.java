/*
 * Builds the placeholder shown when a list has no content: a message, an optional icon above it
 * and an optional action button. Every public overload funnels into the ten-argument
 * inflateCompleteEmptyView, passing layout id 0 so the default layout is used. That method
 * inflates the content and hands it to setConfigs, which fills it and attaches it to the container
 * with id android.R.id.empty. It then either registers that container as a ListView's empty view
 * or hides the RecyclerView.
 */
package com.dallevio.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

public class EmptyViewUtil {

    /**
     * Método flexivel para de inflater view no empty list ou recycler view
     */
    public static void inflateCompleteEmptyView(Activity activity, View rootView, int layoutId,
                                                String message, int iconDrawableResourceId, ListView listView,
                                                RecyclerView recyclerView, String button, boolean clear,
                                                View.OnClickListener listener) {

        // The root view must contain a LinearLayout with id android.R.id.empty; that container
        // receives the inflated message.
        LinearLayout emptyLayout = (LinearLayout) rootView.findViewById(android.R.id.empty);
        // Without clearing, each call appends another message block below the earlier ones.
        if (clear) {
            emptyLayout.removeAllViews();
        }
        // Zero or negative layout ids select the default empty layout, which is what every
        // overload here passes.
        layoutId = (layoutId <= 0) ? R.layout.list_empty_default : layoutId;
        // Inflated without a parent, so the content is attached only later, in setConfigs.
        LinearLayout messageContentLayout = (LinearLayout) activity.getLayoutInflater().inflate(layoutId, null);

        // Any layout used here must contain btn_do_action and tv_message views; the listener is
        // set even when it is null and the button stays hidden.
        Button btn = (Button) messageContentLayout.findViewById(R.id.btn_do_action);
        btn.setOnClickListener(listener);

        TextView tvMessage = (TextView) messageContentLayout.findViewById(R.id.tv_message);

        setConfigs(activity, emptyLayout, messageContentLayout, btn, button, message, iconDrawableResourceId, tvMessage);

        // The ListView then shows or hides the container itself, depending on whether its adapter
        // is empty.
        if (listView != null) {
            listView.setEmptyView(emptyLayout);
        }
        if (recyclerView != null) {
            // A RecyclerView has no empty-view support, so it is hidden outright while the
            // container keeps its current visibility.
            recyclerView.setVisibility(View.GONE);
        }
    }

    public static void inflateCompleteEmptyView(Activity activity, View rootView,
                                                String message, int iconDrawableResourceId, ListView listView,
                                                String button, View.OnClickListener listener) {

        // ListView variant that always clears earlier content before showing the message and
        // button.
        inflateCompleteEmptyView(activity, rootView, 0, message, iconDrawableResourceId, listView, null, button,
                true, listener);
    }

    public static void inflateCompleteEmptyView(Activity activity, View rootView,
                                                String message, int iconDrawableResourceId,
                                                RecyclerView recyclerView, String button, boolean clear,
                                                View.OnClickListener listener) {
        inflateCompleteEmptyView(activity, rootView, 0, message, iconDrawableResourceId, null,
                recyclerView, button, clear, listener);
    }

    public static void inflateListMessageIcon(Activity activity, View rootView, ListView listView,
                                              String message, int iconDrawableResourceId) {

        // Message and icon for a ListView without a button; earlier content is kept.
        inflateCompleteEmptyView(activity, rootView, 0, message, iconDrawableResourceId, listView, null, null,
                false, null);
    }

    public static void inflateListMessageIcon(Activity activity, View rootView, RecyclerView listView,
                                              String message, int iconDrawableResourceId, boolean clear) {
        inflateCompleteEmptyView(activity, rootView, 0, message, iconDrawableResourceId, null,
                listView,
                null, clear, null);
    }


    public static void inflateNoListMessageIcon(Activity activity, View rootView,
                                                String message, int iconDrawableResourceId) {

        // Neither a ListView nor a RecyclerView is touched; only the container's content changes.
        inflateCompleteEmptyView(activity, rootView, 0, message, iconDrawableResourceId, null, null, null,
                false, null);
    }

    public static void inflateMessage(Activity activity, View rootView, RecyclerView rv, String message) {
        inflateCompleteEmptyView(activity, rootView, 0, message, 0, null, rv, null, false,
                null);
    }

    public static void inflateMessageIcon(Activity activity, View rootView, RecyclerView rv, String message, int iconDrawableResourceId) {
        inflateCompleteEmptyView(activity, rootView, 0, message, iconDrawableResourceId, null, rv, null, false, null);
    }

    private static void setConfigs(Activity activity, LinearLayout emptyLayout,
                                   LinearLayout messageContentLayout, Button btn, String button, String message,
                                   int iconDrawableResourceId, TextView tvMessage) {

        // The button is made visible only when label text is given; otherwise its visibility stays
        // as the layout defines it.
        if (btn != null && !TextUtils.isEmpty(button)) {
            btn.setVisibility(View.VISIBLE);
            btn.setText(button);
        }

        // An empty message keeps the layout's own default text.
        if (!TextUtils.isEmpty(message)) {
            tvMessage.setText(message);
        }

        if (iconDrawableResourceId > 0) {
            Drawable drawable = activity.getResources().getDrawable(iconDrawableResourceId);
            // The icon is drawn above the message text as the top compound drawable.
            tvMessage.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
        emptyLayout.addView(messageContentLayout);
    }

}
