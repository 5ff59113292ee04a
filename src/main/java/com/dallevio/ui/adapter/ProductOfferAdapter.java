/*
 * Feeds a RecyclerView with a mixed list of search results: an optional product header in the
 * product-detail flow, an optional total-results line, then the response items. getItemViewType
 * maps each list entry to a ViewHolderTypeEnum value, onCreateViewHolder inflates that constant's
 * layout and builds its holder, and onBindViewHolder casts the holder back to the matching class
 * to fill it. Shipping quotes arrive later through setShipping, are stored by offer id and read
 * while binding offer rows. The list object is shared with ListEndlessRecyclerViewUtil, which also
 * gets this adapter and handles next-page requests and data resets.
 */
package com.dallevio.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.buscape.MainPack.R;

import com.dallevio.constant.FlowActivityDetectorEnum;
import com.dallevio.model.Offer;
import com.dallevio.model.Product;
import com.dallevio.model.SearchResponseItem;
import com.dallevio.model.cpa.ShippingOffer;
import com.dallevio.model.response.SearchResponse;
import com.dallevio.ui.fragment.ListProductOfferFragment;
import com.dallevio.ui.viewholder.OfferViewHolder;
import com.dallevio.ui.viewholder.ProductHeaderViewHolder;
import com.dallevio.ui.viewholder.ProductOfferAbstractViewHolder;
import com.dallevio.ui.viewholder.ProductViewHolder;
import com.dallevio.ui.viewholder.TotalResultsViewHolder;
import com.dallevio.util.ListEndlessRecyclerViewUtil;
import com.dallevio.util.SharedPreferencesUtil;
import com.dallevio.util.tracker.FacebookEventsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductOfferAdapter extends RecyclerView.Adapter<ProductOfferAbstractViewHolder> {

    /**
     * Holds Product, String and item objects side by side; getItemViewType tells them apart by
     * position and runtime type.
     */
    private List<Object> mList = new ArrayList<Object>();
    private FragmentActivity context;
    private SearchResponse result;
    private final boolean showTotalResults;
    /**
     * Shipping quotes keyed by offer id; entries from earlier setShipping calls stay unless the
     * same id arrives again.
     */
    private Map<Long, ShippingOffer> shipping = new HashMap<>();
    /**
     * Both flags are handed to the header and offer rows at bind time; setShipping sets this one
     * and clears isRecalculating, and setRecalculating changes only isRecalculating.
     */
    private boolean shippingWasCalculated;
    private final ListEndlessRecyclerViewUtil listEndlessRecyclerViewUtil;
    private int sortIndexSelected;
    private boolean isRecalculating;
    private String screenName;
    private Fragment fragment;
    /**
     * Display mode given to product rows; read from SharedPreferences at construction and replaced
     * by updateViewMode.
     */
    private int viewMode;

    /**
     * True when the result belongs to the product detail (PU) flow, which shows a product header.
     */
    private final boolean isProductDetailScreen;

    public ProductOfferAdapter(SearchResponse result, Fragment fragment, ListEndlessRecyclerViewUtil.ListEndlessNextPageListener callback, int sortIndexSelected, String screenName) {
        this.context = fragment.getActivity();
        this.result = result;
        this.fragment = fragment;
        this.sortIndexSelected = sortIndexSelected;
        this.screenName = screenName;
        // Receives mList itself and this adapter, so it works on the same list object this adapter
        // reads, filled just below.
        this.listEndlessRecyclerViewUtil = new ListEndlessRecyclerViewUtil(context, result, mList, this, callback);

        this.isProductDetailScreen = result.getType().equals(FlowActivityDetectorEnum.PU.getType());
        this.showTotalResults = result.getTotalResults() > 0;
        // The insertion order matters: getItemViewType expects the product header at position 0,
        // ahead of total results.
        if (isProductDetailScreen) {
            mList.add(result.getProduct());
        }
        if (showTotalResults) {
            mList.add(result.getTotalResultsFormatted());
        }

        mList.addAll(result.getItems());

        viewMode = SharedPreferencesUtil.getInt("ViewModeType");
    }

    public ProductOfferAdapter(SearchResponse result, ListProductOfferFragment listProductOfferFragment, String screenName) {
        // Used when there is no next-page callback; the sort index starts at 0.
        this(result, listProductOfferFragment, null, 0, screenName);

    }

    @Override
    public ProductOfferAbstractViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemViewType) {
        // The constant is found twice by a linear scan over the five values; an unknown type falls
        // back to TYPE_PRODUCT.
        final int resourceId = ViewHolderTypeEnum.findViewHolderByType(itemViewType).getResourceId();
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(resourceId, viewGroup, false);
        return ViewHolderTypeEnum.findViewHolderByType(itemViewType).createViewHolder(v, context, result);
    }

    @Override
    public void onBindViewHolder(ProductOfferAbstractViewHolder viewHolder, int position) {
        // A SearchResponseItem may carry both a product and an offer; a bare Offer or Product
        // fills only its own variable.
        Offer offer = null;
        int itemType = getItemViewType(position);
        Object o = mList.get(position);
        Product product = null;
        if (o instanceof SearchResponseItem) {
            product = ((SearchResponseItem) o).getProduct();
            offer = ((SearchResponseItem) o).getOffer();
            // The offer view is logged on every bind of the row, including rebinds triggered by
            // notifyDataSetChanged.
            if (offer != null) {
                FacebookEventsUtil.logOfferView(viewHolder.itemView.getContext(), offer);
            }
        }
        if (o instanceof Offer) {
            offer = (Offer) o;
            // Bare Offer entries are logged only outside the product-detail flow, while offers
            // inside a SearchResponseItem are logged in every flow.
            if (!isProductDetailScreen) {
                FacebookEventsUtil.logOfferView(viewHolder.itemView.getContext(), (Offer) o);
            }
        } else if (o instanceof Product) {
            product = (Product) o;
        }

        // Each cast below matches the holder that onCreateViewHolder built from the same
        // getItemViewType value; TYPE_OFFER and TYPE_OFFER_PRODUCT_DETAIL both use
        // OfferViewHolder, with different layouts.
        if (ViewHolderTypeEnum.TYPE_HEADER_TOTAL_RESULTS.getType() == itemType) {
            ((TotalResultsViewHolder) viewHolder).setTotalResults(context, result.getTotalResults(), result.getTotalResultsFormatted());
        }

        if (ViewHolderTypeEnum.TYPE_HEADER_PRODUCT.getType() == itemType) {
            ((ProductHeaderViewHolder) viewHolder).bindProductDetailHeader(context, result, fragment, shippingWasCalculated, isRecalculating, sortIndexSelected);
        }

        if (ViewHolderTypeEnum.TYPE_PRODUCT.getType() == itemType && product != null) {
            ((ProductViewHolder) viewHolder).setProductInfo(context, product, result, screenName, viewMode);
        }

        // getShippingForOffer yields null until a quote for this offer id has arrived.
        if ((ViewHolderTypeEnum.TYPE_OFFER.getType() == itemType || ViewHolderTypeEnum.TYPE_OFFER_PRODUCT_DETAIL.getType() == itemType) && offer != null) {
            ((OfferViewHolder) viewHolder).setOfferInfo(context, result, offer, getShippingForOffer(offer), result.isShowCalculateShipping(), shippingWasCalculated, screenName);
        }
    }

    @Override
    public void onViewAttachedToWindow(ProductOfferAbstractViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Runs each time the header row is attached to the window, not only when it is first
        // created.
        if (holder instanceof ProductHeaderViewHolder) {
            ((ProductHeaderViewHolder) holder).setTargetViewPositionForTutorial();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the product header.
        if (position == 0) {
            // In this flow the Product is the first list entry, so it is bound as the header and
            // never reaches the Product check below.
            if (isProductDetailScreen) {
                return ViewHolderTypeEnum.TYPE_HEADER_PRODUCT.getType();

            }
            // Outside the product-detail flow the total-results String, when present, is the first
            // entry.
            if (showTotalResults) {
                return ViewHolderTypeEnum.TYPE_HEADER_TOTAL_RESULTS.getType();
            }
        }
        Object o = mList.get(position);
        // In the product-detail flow with 12 results the list starts with the Product and then the
        // String, so position 0 returned above and position 1 is caught here as the total-results
        // header.
        if (showTotalResults && o instanceof String) {
            return ViewHolderTypeEnum.TYPE_HEADER_TOTAL_RESULTS.getType();
        }
        if (o instanceof SearchResponseItem) {
            // isProduct chooses between a product row and an offer row for wrapped items.
            return ((SearchResponseItem) o).isProduct() ? ViewHolderTypeEnum.TYPE_PRODUCT.getType() : ViewHolderTypeEnum.TYPE_OFFER.getType();
        } else if (o instanceof Product) {
            return ViewHolderTypeEnum.TYPE_PRODUCT.getType();
        } else if (o instanceof Offer && isProductDetailScreen) {
            return ViewHolderTypeEnum.TYPE_OFFER_PRODUCT_DETAIL.getType();
        }
        return ViewHolderTypeEnum.TYPE_OFFER.getType();
    }

    public void setShipping(List<ShippingOffer> shipping) {
        // Each quote is stored under its offer's id; a repeated id keeps the last quote in the
        // list.
        for (ShippingOffer offerShipping : shipping) {
            Offer offer = offerShipping.getOffer();
            this.shipping.put(offer.getId(), offerShipping);
        }
        shippingWasCalculated = true;
        isRecalculating = false;
        // Rebinds every row so offer rows pick up their quotes and the header sees the new flags.
        notifyDataSetChanged();
    }

    private ShippingOffer getShippingForOffer(Offer offer) {
        return this.shipping.get(offer.getId());
    }

    /**
     * The new response goes to both this adapter and the paging util, which also gets the flow
     * flag, then every row is rebound.
     */
    public void setResultAndResetData(SearchResponse result) {
        this.result = result;
        listEndlessRecyclerViewUtil.setData(result, isProductDetailScreen);
        notifyDataSetChanged();
    }

    public void requestNextPage() {
        listEndlessRecyclerViewUtil.requestNextPage();
    }

    public void setRecalculating(boolean isRecalculating){
        this.isRecalculating = isRecalculating;
        notifyDataSetChanged();
    }

    public void updateSortIndexSelected(int sortIndexSelected) {
        this.sortIndexSelected = sortIndexSelected;
        // Only the product header receives the sort index, so only position 0 is rebound, and only
        // in the flow that has that header.
        if (isProductDetailScreen){
            notifyItemChanged(0);
        }
    }

    public void updateViewMode(int viewMode) {
        // No rebind is requested; product rows use the new mode the next time they are bound.
        this.viewMode = viewMode;
    }

    /**
     * Ties each RecyclerView view-type number to a row layout and a holder factory; the numbers
     * must stay distinct because findViewHolderByType returns the first constant with a matching
     * number.
     */
    public enum ViewHolderTypeEnum {
        TYPE_OFFER(0, R.layout.row_list_offer) {
            @Override
            final ProductOfferAbstractViewHolder createViewHolder(View v, Context context, SearchResponse response) {
                return new OfferViewHolder(v);
            }
        },
        TYPE_OFFER_PRODUCT_DETAIL(1, R.layout.row_product_detail_offer) {
            @Override
            final ProductOfferAbstractViewHolder createViewHolder(View v, Context context, SearchResponse response) {
                return new OfferViewHolder(v);
            }
        },
        TYPE_PRODUCT(2, R.layout.row_list_product) {
            @Override
            final ProductOfferAbstractViewHolder createViewHolder(View v, Context context, SearchResponse response) {
                return new ProductViewHolder(v);
            }
        },
        TYPE_HEADER_PRODUCT(3, R.layout.header_product_detail) {
            @Override
            final ProductOfferAbstractViewHolder createViewHolder(View v, Context context, SearchResponse response) {
                return new ProductHeaderViewHolder(v);
            }
        },
        TYPE_HEADER_TOTAL_RESULTS(4, R.layout.header_view_total_results) {
            @Override
            final ProductOfferAbstractViewHolder createViewHolder(View v, Context context, SearchResponse response) {
                return new TotalResultsViewHolder(v);
            }
        };

        private int type;
        private int resourceId;

        ViewHolderTypeEnum(int type, int resourceId) {
            this.type = type;
            this.resourceId = resourceId;
        }

        abstract ProductOfferAbstractViewHolder createViewHolder(View v, Context context, SearchResponse response);

        public int getType() {
            return type;
        }

        public int getResourceId() {
            return resourceId;
        }

        /**
         * Linear search over the constants; any number not listed, such as 7, yields TYPE_PRODUCT.
         */
        public static ViewHolderTypeEnum findViewHolderByType(int type) {
            for (ViewHolderTypeEnum vhte : ViewHolderTypeEnum.values()) {
                if (vhte.getType() == type) {
                    return vhte;
                }
            }
            return TYPE_PRODUCT;
        }
    }
}
