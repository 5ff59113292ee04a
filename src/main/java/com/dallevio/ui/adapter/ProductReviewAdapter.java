/*
 * Shows a product's review header followed by review rows in a RecyclerView, where position 0 is
 * the header bound to the stored ProductReviewData and each later position n shows reviews[n - 1].
 * The constructor loads the first category's items and addReviews appends more. The two animation
 * flags are shared between the adapter and the header holder: notifyTabSelected arms them and
 * rebinds position 0, and the header's bind consumes them, so the circular recommendation bar
 * animates at most once per adapter. Each holder fills its view fields through a binder class, and
 * a matching unbinder nulls them again.
 */
package com.dallevio.ui.adapter;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dallevio.constant.FlowActivityDetectorEnum;
import com.dallevio.model.ProductReviewData;
import com.dallevio.model.Review;
import com.dallevio.model.ReviewCategory;
import com.dallevio.model.response.SearchResponse;
import com.dallevio.ui.activity.ProductExpertReviewActivity;
import com.dallevio.ui.callback.ViewOnClickListener;
import com.dallevio.ui.widget.CircularBar;
import com.dallevio.util.BindUtil;
import com.dallevio.util.BusUtil;
import com.dallevio.util.TextViewUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public class ProductReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Review rows in display order; the review at index i is shown at adapter position i + 1
     * because the header sits at 0.
     */
    private ArrayList<Review> reviews;
    /**
     * Header data taken from the response in the constructor and handed to every header bind.
     */
    private ProductReviewData mReviewData;
    /**
     * Set by notifyTabSelected and cleared by the next header bind that has a recommendation, so
     * it can stay set across binds while recommendation is null.
     */
    boolean shouldAnimateCircularBar = false;
    /**
     * Once true, notifyTabSelected does nothing and header binds set the bar's score directly
     * instead of animating it.
     */
    boolean hasAnimatedCircularBar = false;

    /**
     * Only the items of the first category are loaded, and only when the response reports reviews;
     * the header data is stored either way.
     */
    public ProductReviewAdapter(SearchResponse productData) {
        this.reviews = new ArrayList<>();
        reviews.clear();
        if (productData.hasReviews()) {
            reviews.addAll(productData.getProductReviewData().categories.get(0).items);
        }
        this.mReviewData = productData.getProductReviewData();
    }

    /**
     * A null list is ignored, with no insert notified.
     */
    public void addReviews(ArrayList<Review> newItens) {
        if (newItens != null) {
            this.reviews.addAll(newItens);
            // The first new item's adapter position is the new size minus the added count plus one
            // for the header: with 3 reviews and 2 added, size 5 gives start 5 - 2 + 1 = 4, so
            // positions 4 and 5 show reviews[3] and reviews[4].
            this.notifyItemRangeInserted(reviews.size() - newItens.size() + 1, newItens.size());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Type 1 inflates a review row, and every other type inflates the header, matching
        // getItemViewType.
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_product_detail_review, parent, false);
            viewHolder = new ViewHolderReview(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_reviews_header, parent, false);
            viewHolder = new ViewHolderHeaderReview(v);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (getItemViewType(position) == 1) {

            ViewHolderReview holderReview = (ViewHolderReview) holder;
            // Subtracting one skips the header row, so position 1 shows reviews[0].
            Review review = reviews.get(position - 1);
            holderReview.bindReview(review);
        } else {
            ((ViewHolderHeaderReview)holder).bind(mReviewData);
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header, so an empty review list still shows the header alone.
        return reviews.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is a review row.
        if (position == 0) {
            return 0;
        }

        return 1;
    }

    /**
     * Arms the one-time animation and rebinds the header so its bind runs the animation; after the
     * bar has animated once this has no effect.
     */
    public void notifyTabSelected() {
        if (!hasAnimatedCircularBar) {
            shouldAnimateCircularBar = true;
            notifyItemChanged(0);
        }
    }

    public class ViewHolderHeaderReview extends RecyclerView.ViewHolder {

        /**
         * Kept from the latest bind so the click listener reads the expert review current at click
         * time.
         */
        ProductReviewData reviewData;
        @BindView(R.id.tv_review_count) TextView tvReviewCount;
        @BindView(R.id.tv_grade) TextView tvGrade;
        @BindView(R.id.product_rating_bar) RatingBar prodRatingBar;
        @BindView(R.id.tv_stars_sub) TextView tvStarsSub;
        @BindView(R.id.circular_rating) CircularBar cbRating;
        @BindView(R.id.tv_expert_review_snippet) TextView tvExpertReviewSnippet;
        @BindView(R.id.tab_layout_reviews) TabLayout tabLayoutReviews;
        @BindView(R.id.expert_review_container) LinearLayout expertReviewContainer;

        public ViewHolderHeaderReview(final View itemView) {
            super(itemView);
            // Fields must be bound here, before the click listener below touches
            // expertReviewContainer.
            new HeaderReviewBinder<ViewHolderHeaderReview>().bind(Finder.VIEW, this, itemView);

            expertReviewContainer.setOnClickListener(new ViewOnClickListener() {
                @Override
                public void onClick() {
                    // Opens the expert review screen, passing the bound expert review under the
                    // "ExpertReview" extra; reviewData is set by bind, which runs before the row
                    // is clickable on screen.
                    Intent intent = new Intent(itemView.getContext(), ProductExpertReviewActivity.class);
                    intent.putExtra("ExpertReview", reviewData.expertReview);
                    itemView.getContext().startActivity(intent);
                }
            });
        }

        public void bind(ProductReviewData productReviewData) {
            reviewData = productReviewData;
            Resources res = this.itemView.getContext().getResources();

            tvReviewCount.setText(res.getString(R.string.baseado_em, reviewData.total));
            tvGrade.setText(String.valueOf(reviewData.average));
            prodRatingBar.setRating(reviewData.average);
            tvStarsSub.setText(res.getString(R.string.n_de_cinco_estrelas, reviewData.average));

            if (reviewData.recommendation != null) {
                // The same recommendation color string tints the bar, its text and the grade;
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
                cbRating.setFillColor(Color.parseColor(reviewData.recommendation.color));
                cbRating.setTextColor(Color.parseColor(reviewData.recommendation.color));
                // After the one animation, rebinds show the score straight away; before it, the
                // score is left for the animation block at the end of this method.
                if (hasAnimatedCircularBar) {
                    cbRating.setScore(reviewData.recommendation.value);
                }
                // Scores are measured against 100, so recommendation.value is read on a 0–100
                // scale.
                cbRating.setMaxScore(100);
                tvGrade.setTextColor(Color.parseColor(reviewData.recommendation.color));
            }

            // The snippet shows the title in quotes followed by a space and the read-more text in
            // the accent color; with no expert review or an empty title, the whole container is
            // hidden.
            if (reviewData.expertReview != null && !TextUtils.isEmpty(reviewData.expertReview.getTitle())) {
                expertReviewContainer.setVisibility(View.VISIBLE);
                TextViewUtil.setValueWithDifferentColor(itemView.getContext(),
                        tvExpertReviewSnippet,
                        "\"" + reviewData.expertReview.getTitle() + "\"",
                        " " + itemView.getContext().getString(R.string.leia_mais),
                        R.color.accent);
            } else {
                expertReviewContainer.setVisibility(View.GONE);
            }

            // Tabs are pointless with zero or one category, so they are hidden.
            if (reviewData.categories.size() <= 1) {
                tabLayoutReviews.setVisibility(View.GONE);
            } else {
                tabLayoutReviews.setVisibility(View.VISIBLE);
                // The listener is replaced on each bind, and the selected tab's position indexes
                // categories to pick the category posted on the bus.
                tabLayoutReviews.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        BusUtil.post(reviewData.categories.get(tab.getPosition()));
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });

                // Tabs are added on the first bind only, so a rebind keeps them and the selected
                // one.
                if (tabLayoutReviews.getTabCount() == 0) {
                    // One tab per category in list order, so a tab's position equals its
                    // category's index, which onTabSelected relies on.
                    for (ReviewCategory category : reviewData.categories) {
                        tabLayoutReviews.addTab(tabLayoutReviews.newTab().setText(category.title));
                    }
                }
            }

            // Consumes the armed flag: sets the score, animates, and marks the animation as done
            // so later binds skip it.
            if (shouldAnimateCircularBar && reviewData.recommendation != null) {
                cbRating.setScore(reviewData.recommendation.value);
                cbRating.animateBar();
                shouldAnimateCircularBar = false;
                hasAnimatedCircularBar = true;
            }
        }
    }

    // Binds the header holder's views to its fields
    public static class HeaderReviewBinder<T extends ViewHolderHeaderReview> implements ViewBinder<T> {
        /**
         * Looks up each view by id as required, casts it to the field's type and stores it on the
         * holder, returning an unbinder that can null the fields again.
         */
        @Override
        public Unbinder bind(Finder finder, final T target, Object source) {
            HeaderReviewUnbinder<T> unbinder = createUnbinder(target);
            target.tvReviewCount = finder.castView(finder.findRequiredView(source, R.id.tv_review_count, "field 'tvReviewCount'"), R.id.tv_review_count, "field 'tvReviewCount'");
            target.tvGrade = finder.castView(finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade'"), R.id.tv_grade, "field 'tvGrade'");
            target.prodRatingBar = finder.castView(finder.findRequiredView(source, R.id.product_rating_bar, "field 'prodRatingBar'"), R.id.product_rating_bar, "field 'prodRatingBar'");
            target.tvStarsSub = finder.castView(finder.findRequiredView(source, R.id.tv_stars_sub, "field 'tvStarsSub'"), R.id.tv_stars_sub, "field 'tvStarsSub'");
            target.cbRating = finder.castView(finder.findRequiredView(source, R.id.circular_rating, "field 'cbRating'"), R.id.circular_rating, "field 'cbRating'");
            target.tvExpertReviewSnippet = finder.castView(finder.findRequiredView(source, R.id.tv_expert_review_snippet, "field 'tvExpertReviewSnippet'"), R.id.tv_expert_review_snippet, "field 'tvExpertReviewSnippet'");
            target.tabLayoutReviews = finder.castView(finder.findRequiredView(source, R.id.tab_layout_reviews, "field 'tabLayoutReviews'"), R.id.tab_layout_reviews, "field 'tabLayoutReviews'");
            target.expertReviewContainer = finder.castView(finder.findRequiredView(source, R.id.expert_review_container, "field 'expertReviewContainer'"), R.id.expert_review_container, "field 'expertReviewContainer'");

            return unbinder;
        }

        protected HeaderReviewUnbinder<T> createUnbinder(T target) {
            return new HeaderReviewUnbinder<>(target);
        }
    }

    // Clears the header holder's bound views
    public static class HeaderReviewUnbinder<T extends ViewHolderHeaderReview> implements Unbinder {
        private T target;

        protected HeaderReviewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind throws, because the first one drops the reference to the holder.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Nulls only the view fields; reviewData is left as it is.
         */
        protected void unbind(T target) {
            target.tvReviewCount = null;
            target.tvGrade = null;
            target.prodRatingBar = null;
            target.tvStarsSub = null;
            target.cbRating = null;
            target.tvExpertReviewSnippet = null;
            target.tabLayoutReviews = null;
            target.expertReviewContainer = null;
        }
    }

    public class ViewHolderReview extends RecyclerView.ViewHolder {

        @BindView(R.id.img_rating_score) public ImageView ratingImage;
        @BindView(R.id.tv_user_name) public TextView userName;
        @BindView(R.id.tv_date_created) public TextView dateCreated;
        @BindView(R.id.img_avatar) public ImageView userAvatar;
        @BindView(R.id.tv_comment) public TextView comment;
        @BindView(R.id.review_rating_bar) public RatingBar ratingBar;

        public ViewHolderReview(View itemView) {
            super(itemView);
            new ReviewBinder<ViewHolderReview>().bind(Finder.VIEW, this, itemView);
        }

        /**
         * Fills the row from one review: name, avatar, date, comment and rating, shown either as a
         * bar or as an image depending on a boolean resource.
         */
        public void bindReview(Review review) {
            this.userName.setText(review.getAuthor());

            // The isEmpty check comes first, so a null author counts as not "e-bit" instead of
            // throwing.
            boolean eBitRating = !TextUtils.isEmpty(review.getAuthor()) && review.getAuthor().equals("e-bit");

            if (eBitRating) {
                // "e-bit" reviews always get the placeholder avatar loaded through Picasso,
                // without any network image.
                Picasso imageLoader = Picasso.with(itemView.getContext());
                RequestCreator imageRequest = imageLoader.load(R.drawable.img_placeholder_avatar_medium);
                imageRequest.into(this.userAvatar, null);
            } else {
                BindUtil.setCircleImage(this.userAvatar, review.getAvatar(), itemView.getContext(),
                        R.drawable.img_placeholder_avatar_medium, R.drawable.img_placeholder_avatar_medium, review.getAuthor());
            }
            // The date line is the localized prefix, a space, then the review's formatted date.
            this.dateCreated.setText(itemView.getContext().getResources().getString(R.string.avaliado_em) + " " + review.getFormattedDate());
            this.comment.setText(review.getComment());

            // A boolean resource decides the rating display, so the choice can differ by build or
            // configuration.
            boolean shouldShowRatingBar = itemView.getContext().getResources().getBoolean(R.bool.cfg_show_product_rating_bar);

            if (shouldShowRatingBar) {
                this.ratingImage.setVisibility(View.GONE);
                this.ratingBar.setVisibility(View.VISIBLE);
                float rating = review.getRating();
                this.ratingBar.setRating(rating);
            } else {
                ratingBar.setVisibility(View.GONE);
                ratingImage.setVisibility(View.VISIBLE);

                // The plural description is chosen by the rating count and then passed with the
                // rating to pick an image from the configured array.
                String defaultDescriptionRating = itemView.getContext().getResources().getQuantityString(R.plurals.plurals_rating, review.getRating(), review.getRating());
                BindUtil.setImageResourceFromArray(this.ratingImage, FlowActivityDetectorEnum.FlowLayoutConfig.productDetailsReviewListRowRatingImageRes, review.getRating(), defaultDescriptionRating);
            }
        }
    }

    // Binds the review row holder's views to its fields
    public static class ReviewBinder<T extends ViewHolderReview> implements ViewBinder<T> {
        /**
         * Same lookup scheme as the header binder, one required view per field.
         */
        @Override
        public Unbinder bind(Finder finder, final T target, Object source) {
            ReviewUnbinder<T> unbinder = createUnbinder(target);
            target.ratingImage = finder.castView(finder.findRequiredView(source, R.id.img_rating_score, "field 'ratingImage'"), R.id.img_rating_score, "field 'ratingImage'");
            target.userName = finder.castView(finder.findRequiredView(source, R.id.tv_user_name, "field 'userName'"), R.id.tv_user_name, "field 'userName'");
            target.userAvatar = finder.castView(finder.findRequiredView(source, R.id.img_avatar, "field 'userAvatar'"), R.id.img_avatar, "field 'userAvatar'");
            target.dateCreated = finder.castView(finder.findRequiredView(source, R.id.tv_date_created, "field 'dateCreated'"), R.id.tv_date_created, "field 'dateCreated'");
            target.comment = finder.castView(finder.findRequiredView(source, R.id.tv_comment, "field 'comment'"), R.id.tv_comment, "field 'comment'");
            target.ratingBar = finder.castView(finder.findRequiredView(source, R.id.review_rating_bar, "field 'ratingBar'"), R.id.review_rating_bar, "field 'ratingBar'");
            return unbinder;
        }

        protected ReviewUnbinder<T> createUnbinder(T target) {
            return new ReviewUnbinder<>(target);
        }
    }

    // Clears the review row holder's bound views
    public static class ReviewUnbinder<T extends ViewHolderReview> implements Unbinder {
        private T target;

        protected ReviewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // As in the header unbinder, calling unbind twice throws IllegalStateException.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.ratingImage = null;
            target.userName = null;
            target.userAvatar = null;
            target.dateCreated = null;
            target.comment = null;
            target.ratingBar = null;
        }
    }
}
