package com.nornera.android.ads.core;

import android.content.Intent;
import android.net.Uri;

import com.nornera.android.ads.AdError;
import com.nornera.android.models.AdModel;

/**
 * Renders one kind of ad into an AdContentView and reports its events to the view's callback.
 */
public abstract class AdViewHolder<T extends AdModel>
{
    private AdContentView contentView;

    public AdViewHolder(AdContentView contentView)
    {
        this.contentView = contentView;
    }

    protected abstract void render(AdContentView contentView, T ad);

    public AdContentView getContentView()
    {
        return contentView;
    }

    public void notifyAdLoaded(T ad)
    {
        AdLoader.Callback callback = contentView == null ? null : contentView.callback;
        if (callback != null)
        {
            callback.onAdLoaded(ad);
            callback.onImpression(ad);
        }
    }

    public void notifyAdError(AdError error)
    {
        AdLoader.Callback callback = contentView == null ? null : contentView.callback;
        if (callback != null)
        {
            callback.onError(error);
        }
    }

    /**
     * Opens the click address outside the app and tells the callback the ad was opened.
     */
    public void notifyAdClicked(T ad, String url)
    {
        if (contentView == null)
        {
            return;
        }
        contentView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        if (contentView.callback != null)
        {
            contentView.callback.onOpened();
        }
    }

    public void destroy()
    {
        contentView = null;
    }
}
