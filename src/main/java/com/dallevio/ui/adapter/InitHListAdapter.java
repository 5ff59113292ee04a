/*
 * Feeds a RecyclerView from the item list of one InitContainer and chooses among three kinds of
 * rows from each item's type string: favorite or see-more placeholders, ad slots, and default item
 * cards. The view-type numbers and their layouts are kept in ViewHolderTypeEnum, which
 * onCreateViewHolder and onBindViewHolder both use, so a type maps to the same holder class when a
 * row is created and when it is bound. setContainer must be called before any item appears,
 * because the constructor leaves the list empty. Ad rows build an AppNexus ad view only after
 * their container has been measured.
 */
package com.dallevio.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import br.com.buscape.MainPack.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.Finder;

import com.appnexus.oas.mobilesdk.IReceiveAd;
import com.appnexus.oas.mobilesdk.XAdView;
import com.appnexus.oas.mobilesdk.errorhandler.XAdException;
import com.dallevio.constant.ItemContainerTypeEnum;
import com.dallevio.manager.ClickToOpenManager;
import com.dallevio.model.InitContainer;
import com.dallevio.model.InitItem;
import com.dallevio.ui.callback.ViewOnClickListener;
import com.dallevio.ui.viewholder.init.HListItemViewHolder;
import com.dallevio.util.tracker.GAUtil;

import java.util.ArrayList;
import java.util.List;

import android.webkit.WebView;

public class InitHListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<InitItem> mList = new ArrayList<>();
    /**
     * Kept so that default rows can be bound with their parent container as well as their item.
     */
    private InitContainer mContainer;

    public InitHListAdapter() {
        mList = new ArrayList<>();
    }

    public void setContainer(InitContainer container) {
        mContainer = container;
        // The adapter reads the container's list from now on, and the whole view is redrawn.
        mList = mContainer.getItems();
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An unknown view type falls back to the default layout, through findViewHolderByType.
        int resource = ViewHolderTypeEnum.findViewHolderByType(viewType).getResourceId();

        View view = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);

        // Any type that is neither placeholder nor default gets an AdsViewHolder, so the holder
        // class always matches the layout inflated above.
        return ViewHolderTypeEnum.TYPE_PLACEHOLDER.getType() == viewType ?
                new PlaceholderViewHolder(view, parent.getContext()) :
                ViewHolderTypeEnum.TYPE_DEFAULT.getType() == viewType ?
                        new HListItemViewHolder(view) :
                        new AdsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);

        if (ViewHolderTypeEnum.TYPE_PLACEHOLDER.getType() == type) {
            ((PlaceholderViewHolder) holder).init(mList.get(position));
        } else if (ViewHolderTypeEnum.TYPE_DEFAULT.getType() == type) {
            ((HListItemViewHolder) holder).init(mList.get(position), mContainer);
        } else if (ViewHolderTypeEnum.TYPE_ADS.getType() == type) {
            ((AdsViewHolder) holder).bindItem(mList.get(position));
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Each attached row is forced to fill the parent's height, whatever height its inflated
        // layout set.
        holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        InitItem item = mList.get(position);

        // Both the favorite placeholder and the see-more types share the placeholder layout; init
        // tells them apart later.
        boolean isPlaceHolder = ItemContainerTypeEnum.FAVORITE_PLACE_HOLDER.getType().equals(item.type) ||
                ItemContainerTypeEnum.SEE_MORE.getType().equals(item.type);

        // The ads type maps to 2, and every other type, including null, maps to 1. For example, an
        // item whose type equals FAVORITE_PLACE_HOLDER's type gets 0.
        return isPlaceHolder ? ViewHolderTypeEnum.TYPE_PLACEHOLDER.getType()
                : ItemContainerTypeEnum.ADS.getType().equals(item.type) ?
                ViewHolderTypeEnum.TYPE_ADS.getType() : ViewHolderTypeEnum.TYPE_DEFAULT.getType();
    }


    /**
     * Items are matched by reference, not with equals, and every position holding that same
     * instance is refreshed.
     */
    public void notifyProductDataChanged(InitItem product) {
        for (int i = 0; i < mList.size(); i++) {
            final InitItem itemFromList = mList.get(i);
            if (itemFromList == product) {
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Each constant pairs the view-type number given to RecyclerView with the layout inflated for
     * it.
     */
    public enum ViewHolderTypeEnum {
        TYPE_PLACEHOLDER(0, R.layout.init_hlist_item_favorite_placeholder),
        TYPE_DEFAULT(1, R.layout.init_hlist_item),
        TYPE_ADS(2, R.layout.init_ad_item);


        private int type;
        private int resourceId;

        ViewHolderTypeEnum(int type, int resourceId) {
            this.type = type;
            this.resourceId = resourceId;

        }

        public final int getType() {
            return type;
        }


        public final int getResourceId() {
            return resourceId;
        }

        /**
         * A linear search over the three constants; an unmatched number such as 5 returns
         * TYPE_DEFAULT.
         */
        public static ViewHolderTypeEnum findViewHolderByType(int type) {
            for (ViewHolderTypeEnum viewHolderTypeEnum : values()) {
                if (viewHolderTypeEnum.getType() == type) {
                    return viewHolderTypeEnum;
                }
            }
            return TYPE_DEFAULT;
        }
    }


    class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout containerFavorite;
        private RelativeLayout containerFavoriteSeeMore;
        Context context;

        PlaceholderViewHolder(View itemView, Context context) {
            super(itemView);
            this.containerFavorite = (RelativeLayout) itemView.findViewById(R.id.container_favorite);
            this.containerFavoriteSeeMore = (RelativeLayout) itemView.findViewById(R.id.container_favorite_see_more);
            this.context = context;
        }

        final void init(final InitItem item) {
            // The link stays null when the item has no placeholder or its link is empty, and then
            // the row is not clickable.
            final Uri link = item.placeholder != null && !TextUtils.isEmpty(item.placeholder.getLink()) ? Uri.parse(item.placeholder.getLink()) : null;


            // For any other type both visibilities stay as they were, but getItemViewType only
            // sends these two types here.
            if (ItemContainerTypeEnum.SEE_MORE.getType().equals(item.type)) {
                containerFavorite.setVisibility(View.GONE);
                containerFavoriteSeeMore.setVisibility(View.VISIBLE);
            } else if (ItemContainerTypeEnum.FAVORITE_PLACE_HOLDER.getType().equals(item.type)) {
                containerFavorite.setVisibility(View.VISIBLE);
                containerFavoriteSeeMore.setVisibility(View.GONE);
            }


            if (link != null) {
                final Intent intent = new Intent();
                intent.setData(link);
                itemView.setOnClickListener(new ViewOnClickListener() {
                    @Override
                    public void onClick() {
                        ClickToOpenManager.next(intent, context);
                    }
                });
            } else {
                // Recycled holders would otherwise keep the click listener of the item they showed
                // before.
                itemView.setOnClickListener(null);
            }
        }
    }

    class AdsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ad_container)
        ViewGroup adContainer;

        public AdsViewHolder(View parent) {
            super(parent);
            // The binder fills adContainer; the returned unbinder is not kept.
            new AdsViewHolderViewBinder<AdsViewHolder>().bind(Finder.VIEW, this, parent);

            // The impression event fires once per holder created, not on each bind, so recycled
            // rows are not counted again.
            GAUtil.with(parent.getContext()).setEvent("Home", "Exibir Publicidade (Impressão)");
        }


        public void bindItem(final InitItem item) {
            if (item.ad != null) {
                // Only the APPNEXUS provider is handled; for other providers, or a null ad, the
                // container keeps whatever it held before.
                if (TextUtils.equals(item.ad.provider, "APPNEXUS")) {
                    // Wait for the container to be measured so the ad view can take its size
                    adContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // Clears any ad view left in the container by an earlier bind of this
                            // recycled holder.
                            adContainer.removeAllViews();
                            // Removing the listener makes this setup run once per bindItem call,
                            // not on every frame.
                            adContainer.getViewTreeObserver().removeOnPreDrawListener(this);
                            XAdView mXAdView = new XAdView(itemView.getContext(), new IReceiveAd() {
                                @Override
                                public void xAdLoaded(View view) {

                                }

                                @Override
                                public boolean xAdShouldDisplay(View view, WebView webView, String s) {
                                    // Every ad the SDK receives is allowed to show.
                                    return true;
                                }

                                @Override
                                public void xAdFailed(View view, XAdException e) {

                                }
                            });

                            // The container has been measured by the time of the pre-draw pass, so
                            // the ad view takes its real size.
                            mXAdView.setLayoutParams(new RelativeLayout.LayoutParams(adContainer.getWidth(), adContainer.getHeight()));
                            mXAdView.getAdSlotConfiguration().setScalable(true);
                            mXAdView.getAdSlotConfiguration().setRTB(false);
                            mXAdView.getAdSlotConfiguration().setBannerRefreshInterval(0);
                            mXAdView.getAdSlotConfiguration().setCOPPA(false);
                            mXAdView.loadAd(item.ad.parameters.get("domainName"), item.ad.parameters.get("pageName"), item.ad.parameters.get("adPosition"), "", "");
                            adContainer.addView(mXAdView);
                            // Returning true lets the current draw pass go on.
                            return true;
                        }
                    });
                }
            }
        }
    }
}
