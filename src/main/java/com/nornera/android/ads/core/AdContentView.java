/*
 * Shows one ad at a time: loadFrom stores the callback, makes one AdWebViewRenderer on first use
 * and reuses it for later ads, then renders into this view. The holder reports events by reading
 * the callback field, and the close button calls onClosed on whatever callback is current. destroy
 * releases the holder, the callback and the button.
 */
package com.nornera.android.ads.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.nornera.android.R;
import com.nornera.android.models.AdModel;
import com.nornera.android.private_.AdWebViewRenderer;

/**
 * View that shows one ad, with an optional close button on top.
 */
public class AdContentView extends FrameLayout
{
    /**
     * Package-private because AdViewHolder reads it for every event; each loadFrom replaces it.
     */
    AdLoader.Callback callback;
    private AdViewHolder<AdModel> holder;
    private ImageButton closeButton;

    public AdContentView(Context context)
    {
        super(context);
    }

    public void loadFrom(AdModel ad, AdLoader.Callback callback)
    {
        this.callback = callback;
        if (holder == null)
        {
            holder = new AdWebViewRenderer(this);
        }
        holder.render(this, ad);
        if (closeButton != null)
        {
            // Keeps the close button above the views the render just added.
            bringChildToFront(closeButton);
        }
    }

    public void setCloseEnabled(boolean enabled)
    {
        // The button is made only once; later calls just show or hide it.
        if (enabled && closeButton == null)
        {
            closeButton = new ImageButton(getContext());
            closeButton.setImageResource(R.drawable.ilm_close);
            closeButton.setContentDescription(getContext().getString(R.string.ilm_close));
            closeButton.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Read at click time, so a click after destroy or before loadFrom does
                    // nothing.
                    if (callback != null)
                    {
                        callback.onClosed();
                    }
                }
            });
            addView(closeButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        else if (closeButton != null)
        {
            closeButton.setVisibility(enabled ? VISIBLE : GONE);
        }
    }

    public void destroy()
    {
        if (holder != null)
        {
            holder.destroy();
            holder = null;
        }
        callback = null;
        closeButton = null;
        removeAllViews();
    }
}
