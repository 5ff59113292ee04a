/*
 * Shows a product's reviews from a SearchResponse passed in the fragment arguments, and loads more
 * reviews as the user scrolls to the end of the list. onCreate reads the response, replaced by any
 * saved copy, and registers with the event bus; onCreateView then builds either the review list or
 * an empty message from that response. Bus events can swap the response, change the category used
 * for the next page, or report that this tab was selected, which sends a tracking event. The
 * loadingNextPage flag is shared by the scroll callback and the request listener, so only one page
 * request runs at a time.
 */
package com.dallevio.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.buscape.MainPack.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallevio.manager.CacheManager;
import com.dallevio.model.Product;
import com.dallevio.model.Review;
import com.dallevio.model.ReviewCategory;
import com.dallevio.model.response.SearchResponse;
import com.dallevio.service.Bws;
import com.dallevio.service.BwsDefaultListener;
import com.dallevio.ui.activity.ProductDetailsActivity;
import com.dallevio.ui.adapter.ProductReviewAdapter;
import com.dallevio.ui.callback.OnBottomListener;
import com.dallevio.ui.callback.RecyclerEndlessScrollListener;
import com.dallevio.util.BusUtil;
import com.dallevio.util.EmptyViewUtil;
import com.dallevio.util.SharedPreferencesUtil;
import com.dallevio.util.tracker.BpTrackerUtil;
import com.squareup.otto.Subscribe;

import java.util.List;

public class ProductReviewsFragment extends BaseFragment {

    /**
     * The current response is saved across recreation under this key, while the arguments use a
     * different key, "RESULT".
     */
    private static String ARGS_RESULT = "com.buscape.args.RESULT";
    private View rootView;
    @BindView(android.R.id.list)
    RecyclerView rvReviews;
    ProductReviewAdapter reviewAdapter;

    private Product mProduct;
    private List<Review> mReviews;
    SearchResponse mResult;
    boolean loadingNextPage;
    /**
     * The category whose next page is requested; it starts as the first category and is replaced
     * by bus events or by the category returned with each page.
     */
    ReviewCategory currentCategory;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        if (args != null) {
            mResult = args.getParcelable("RESULT");

            if (mResult != null) {
                this.mProduct = mResult.getProduct();
                this.mReviews = mResult.getReviews();
            }
        }

        // A saved response replaces the one from the arguments, but mProduct and mReviews keep the
        // values read from the arguments.
        if (savedInstanceState != null) {
            mResult = savedInstanceState.getParcelable(ARGS_RESULT);
        }

        // Paired with unregister in onDestroy so the @Subscribe methods stop receiving events once the
        // fragment is gone.
        BusUtil.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_product_details_reviews, parent, false);
        ButterKnife.bind(this, rootView);
        SharedPreferencesUtil.setCustomDimensionFeatures(4);

        rvReviews.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // With no response, neither the adapter nor the scroll listener is set, and the list stays
        // empty.
        if (mResult != null) {
            reviewAdapter = new ProductReviewAdapter(mResult);

            if (mResult.hasReviews()) {
                rootView.findViewById(R.id.empty_scroll).setVisibility(View.GONE);
                rvReviews.setAdapter(reviewAdapter);

                // The review data must hold at least one category, because get(0) throws on an
                // empty list.
                currentCategory = mResult.getProductReviewData().categories.get(0);

                // Loads the next page of the current category when the list reaches its end
                rvReviews.addOnScrollListener(new RecyclerEndlessScrollListener(new OnBottomListener() {
                    @Override
                    public void onBottom() {
                        // While a request is pending, further bottom callbacks are ignored; the
                        // flag is cleared only in complete.
                        if (!loadingNextPage) {
                            loadingNextPage = true;
                            Bws.reviewsNextPage(mResult, currentCategory, getContext(), new BwsDefaultListener<SearchResponse>() {
                                @Override
                                public void success(Context context, SearchResponse data) {
                                    super.success(context, data);

                                    // A page with no review data or no categories adds nothing,
                                    // and loadingNextPage is still cleared in complete.
                                    if (data.getProductReviewData() != null && data.getProductReviewData().categories != null) {
                                        for (ReviewCategory c : data.getProductReviewData().categories) {
                                            // Categories are matched by title, not by position: if
                                            // the current one is titled "Positive", only the
                                            // returned category with that title supplies items and
                                            // becomes currentCategory for the following request.
                                            if (c.title != null && c.title.equals(currentCategory.title)) {
                                                reviewAdapter.addReviews(c.items);
                                                currentCategory = c;
                                                break;
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void complete(Context context, SearchResponse data) {
                                    super.complete(context, data);
                                    loadingNextPage = false;
                                }
                            }, false);
                        }
                    }
                }));
            } else {
                // A resource flag decides whether the empty message shows an image; 0 is passed
                // when the flag is off.
                boolean showNoResultsImage = getResources().getBoolean(R.bool.cfg_show_empty_view_icon);
                rootView.findViewById(R.id.empty_scroll).setVisibility(View.VISIBLE);
                EmptyViewUtil.inflateMessageIcon(getActivity(), rootView, rvReviews, getString(R.string.msg_pu_sem_opinioes),
                        showNoResultsImage ? R.drawable.img_no_results_review : 0);
            }
        }
        return rootView;
    }

    @Subscribe
    public void onSelect(ProductDetailsActivity.TabSelectedEvent event) {
        // Only events whose tab names this fragment's class are handled; the review count in the
        // parameters comes from the list read out of the arguments.
        if (event.getTab().getClassName().equals(getClass().getCanonicalName())) {
            Product product = mResult.getProduct();
            Bundle paramns = new Bundle();
            paramns.putString("elpg", "PU_TAB_REVIEWS");
            paramns.putLong("elpu", product.getId());
            paramns.putInt("elrvw", mReviews.size());
            paramns.putInt("elrvwsp", 1);

            BpTrackerUtil.with(getActivityContext()).sendEvent("PU_TAB_REVIEWS", paramns);

            // reviewAdapter is still null when no response was available in onCreateView.
            if (reviewAdapter != null) {
                reviewAdapter.notifyTabSelected();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves whichever response is current, including one replaced by a cache reload event.
        outState.putParcelable(ARGS_RESULT, mResult);
    }

    @Override
    public void onDestroy() {
        BusUtil.unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void cacheResultReloaded(CacheManager.CacheResultChangedEvent event) {
        // Only the field changes; the list on screen is not rebuilt here, but later page requests
        // and tracking use the new response.
        mResult = event.getResult();
    }

    @Subscribe
    public void onChangeReviewCategory(ReviewCategory event) {
        // Any ReviewCategory posted on the bus becomes the category for the next page request; no
        // items load until the list is scrolled to its bottom.
        currentCategory = event;
    }

}
