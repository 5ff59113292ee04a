/*
 * Resolves a navigation flow type string to an enum constant whose getIntent builds an explicit
 * Intent for the matching screen. getDetector scans the constants for the matching type, and the
 * caller then asks that constant for an Intent. Each constant reads its target Activity class from
 * a static field of the nested FlowLayoutConfig at call time, so the classes held there decide
 * where every Intent goes. FlowLayoutConfig also holds shared TypedArray rating image resources,
 * which are set through static setters and read as public fields.
 */
package com.dallevio.constant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;

import com.dallevio.search.flow.MainFragmentActivity;
import com.dallevio.ui.activity.CartLoggedActivity;
import com.dallevio.ui.activity.CartUnLoggedActivity;
import com.dallevio.ui.activity.CheckoutActivity;
import com.dallevio.ui.activity.ListCategoryActivity;
import com.dallevio.ui.activity.ListProductOfferActivity;
import com.dallevio.ui.activity.NoResultActivity;
import com.dallevio.ui.activity.OfferActivity;
import com.dallevio.ui.activity.OfferDetailsActivity;
import com.dallevio.ui.activity.ProductDetailsActivity;
import com.dallevio.ui.activity.ProductExpertReviewActivity;
import com.dallevio.ui.activity.WebViewActivity;

public enum FlowActivityDetectorEnum {
    /**
     * The type string does not follow the constant name: this constant answers to
     * "navigation_categories", while CPROCURA answers to "categories_list", and by default both
     * open ListCategoryActivity.
     */
    CATEGORIES_LIST("navigation_categories") {
        @Override
        public Intent getIntent(final Context context) {
            return newIntent(context, FlowLayoutConfig.searchResultListCategoryActivity, false);
        }
    },
    CPROCURA("categories_list") {
        @Override
        public Intent getIntent(final Context context) {
            return newIntent(context, FlowLayoutConfig.searchResultListCprocuraActivity);
        }
    },
    /**
     * PU_LIST, OFFER_LIST and PU_OFFER_LIST all read the same FlowLayoutConfig field, so all three
     * open the same list Activity.
     */
    PU_LIST("pu_list") {
        @Override
        public Intent getIntent(final Context context) {
            return newIntent(context, FlowLayoutConfig.searchResultListProductOfferActivity);
        }
    },
    PU("pu") {
        @Override
        public Intent getIntent(final Context context) {
            return newIntent(context, FlowLayoutConfig.searchResultProductDetailsActivity);
        }
    },
    OFFER_LIST("offer_list") {
        @Override
        public Intent getIntent(final Context context) {
            return newIntent(context, FlowLayoutConfig.searchResultListProductOfferActivity);
        }
    },
    PU_OFFER_LIST("pu_offer_list") {
        @Override
        public Intent getIntent(final Context context) {
            return newIntent(context, FlowLayoutConfig.searchResultListProductOfferActivity);
        }
    },
    OFFER("offer") {
        @Override
        public Intent getIntent(final Context context) {
            return newIntent(context, FlowLayoutConfig.offerActivity);
        }
    },
    PU_EXPERT_REVIEW("expert_review") {
        @Override
        public Intent getIntent(final Context context) {
            return newIntent(context, FlowLayoutConfig.productExpertReviewActivity);
        }
    },
    WEBVIEW("webview") {
        @Override
        public Intent getIntent(final Context context) {
            return newIntent(context, FlowLayoutConfig.webViewActivity);
        }
    },
    NO_RESULTS("no_results") {
        @Override
        public Intent getIntent(final Context context) {
            return newIntent(context, FlowLayoutConfig.searchNoResultActivity);
        }
    },
    OFFER_CPA("cpa_offer") {
        @Override
        public Intent getIntent(final Context context) {
            return newIntent(context, FlowLayoutConfig.offerCpaActivity);
        }
    },
    /**
     * The plain "cart" type opens the logged-out cart, and the logged-in cart has its own
     * "cart_logged_in" type, so which cart opens depends only on the type string passed to
     * getDetector.
     */
    CART("cart") {
        @Override
        public Intent getIntent(final Context context) {
            return newIntent(context, FlowLayoutConfig.cartUnLoggedActivity);
        }
    },
    CART_LOGGED_IN("cart_logged_in") {
        @Override
        public Intent getIntent(final Context context) {
            return newIntent(context, FlowLayoutConfig.cartLoggedActivity);
        }
    },
    CHECKOUT("checkout") {
        @Override
        public Intent getIntent(final Context context) {
            return newIntent(context, FlowLayoutConfig.checkoutActivity);
        }
    };

	/**
	 * This is the key matched by getDetector, and every constant supplies a non-null value, so the
	 * equals call there never runs on a null receiver.
	 */
	private String	type;

	FlowActivityDetectorEnum(final String type) {
		this.type = type;
	}

    /**
     * Each constant overrides this to build an Intent aimed at its screen; the Intent carries only
     * the context and the target class, so any extras have to be added to the returned Intent by
     * the caller.
     */
    public abstract Intent getIntent(final Context context);

    /**
     * Scans in declaration order with equals, so matching is case-sensitive: "pu" returns PU but
     * "PU" returns null. An unknown or null type also returns null, which must be checked before
     * calling getIntent.
     */
    public static  FlowActivityDetectorEnum getDetector(final String type) {
        for (FlowActivityDetectorEnum detector : FlowActivityDetectorEnum.values()) {
            if (detector.type.equals(type)) {
                return detector;
            }
        }
        return null;
    }

    /**
     * Shorthand overload that passes true for the result-activity flag.
     */
    private static Intent newIntent(final Context context, final Class<? extends Activity> clazz) {
        return newIntent(context, clazz, true);
    }

    /**
     * Builds the explicit Intent from the context and the target class.
     */
    private static Intent newIntent(final Context context, final Class<? extends Activity> clazz, final boolean isResultActivity) {
        return new Intent(context, clazz);
    }

	public String getType() {
		return type;
	}

    /**
     * The target Activity classes are package-private static fields, so code outside this package
     * cannot reassign them, and the only class setter is the one for searchActivity.
     */
    @SuppressWarnings("unused")
    public static class FlowLayoutConfig {

        static Class<? extends MainFragmentActivity> searchActivity = MainFragmentActivity.class;
        static Class<? extends ListProductOfferActivity> searchResultListProductOfferActivity = ListProductOfferActivity.class;
        static Class<? extends ListCategoryActivity> searchResultListCategoryActivity = ListCategoryActivity.class;
        static Class<? extends ListCategoryActivity> searchResultListCprocuraActivity = ListCategoryActivity.class;
        static Class<? extends ProductDetailsActivity> searchResultProductDetailsActivity = ProductDetailsActivity.class;

        static Class<? extends ProductExpertReviewActivity> productExpertReviewActivity = ProductExpertReviewActivity.class;
        static Class<? extends WebViewActivity> webViewActivity = WebViewActivity.class;
        static Class<? extends NoResultActivity> searchNoResultActivity = NoResultActivity.class;
        static Class<? extends OfferDetailsActivity> offerActivity = OfferDetailsActivity.class;
        static Class<? extends OfferActivity> offerCpaActivity = OfferActivity.class;
        static Class<? extends CartUnLoggedActivity> cartUnLoggedActivity = CartUnLoggedActivity.class;
        static Class<? extends CartLoggedActivity> cartLoggedActivity = CartLoggedActivity.class;
        static Class<? extends CheckoutActivity> checkoutActivity = CheckoutActivity.class;
        /**
         * Public static slots for rating image arrays that stay null until the matching setter
         * runs, and every reader in the process shares them.
         */
        public static TypedArray productDetailsRatingImageRes;
        public static TypedArray productDetailsReviewListRowRatingImageRes;
        public static TypedArray productReviewDetailRatingImageRes;
        public static TypedArray searchResultListProductRowRatingImageRes;

        public static void setProductDetailsRatingImageRes(final TypedArray ratingImageRes) {
            productDetailsRatingImageRes = ratingImageRes;
        }

        public static void setProductDetailsReviewListRowRatingImageRes(final TypedArray ratingImageRes) {
            productDetailsReviewListRowRatingImageRes = ratingImageRes;
        }

        public static void setProductReviewDetailRatingImageRes(final TypedArray ratingImageRes) {
            productReviewDetailRatingImageRes = ratingImageRes;
        }

        public static void setSearchResultListProductRowRatingImageRes(final TypedArray ratingImageRes) {
            searchResultListProductRowRatingImageRes = ratingImageRes;
        }

        public static void setSearchActivity(final Class<? extends MainFragmentActivity> searchActivity) {
            FlowLayoutConfig.searchActivity = searchActivity;
        }
    }
}
