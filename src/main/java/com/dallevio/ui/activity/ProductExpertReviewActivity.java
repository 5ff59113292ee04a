/*
 * Steps in onCreate run in a fixed order. First the toolbar is set, then getDataFromIntent
 * resolves review, then initViews finds the views, and last bindValues fills every section. Each
 * section reads review, so a different order would meet a null review or null views.
 * bindReviewItems is shared by pros, cons and conclusion; only pros and cons get bullets. Subjects
 * and subtitle inflate their own templates. Inflated views are only added, never removed, so each
 * bind appends to its containers.
 */
package com.dallevio.ui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

import com.dallevio.model.ExpertReview;
import com.dallevio.model.Product;
import com.dallevio.model.ReviewItem;
import com.dallevio.model.ReviewValues;
import com.dallevio.model.response.SearchResponse;
import com.dallevio.util.FlowUtil;
import com.dallevio.util.ToolbarUtil;

/**
 * Renders the ExpertReview passed as EXPERT_REVIEW, or else the one of the flow's search result
 * (flow type expert_review), inflating one text view per value in each section.
 */
public class ProductExpertReviewActivity extends BaseFragmentActivity {

    /**
     * Intent extra key for a review passed directly; without it the review is taken from the
     * flow's search result.
     */
    public static final String EXPERT_REVIEW = "ExpertReview";

    private Product product;
    private ExpertReview review;
    /**
     * Set only when the review comes from the search result rather than from the EXPERT_REVIEW
     * extra.
     */
    private SearchResponse result;

    //Header
    private TextView tvTitle;
    private LinearLayout containerSubtitle;

    //Pros and cons
    private TextView tvTitlePros;
    private TextView tvTitleCons;
    private LinearLayout containerProsCons;
    private LinearLayout contentPros;
    private LinearLayout contentCons;

    //Intro
    private TextView tvIntro;

    //Subjects
    private LinearLayout contentSubjects;

    //Conclusion
    private TextView tvTitleConclusion;
    private LinearLayout contentConclusion;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_product_expert_review);

        ToolbarUtil.setToolbar(this, (Toolbar) findViewById(R.id.toolbar), getString(R.string.avaliacao_especialista));

        // Must come before bindValues, because every section reads the review resolved here.
        getDataFromIntent();

        initViews();

        bindValues();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void bindValues() {

        // The title is set from the review without a null check on review.
        tvTitle.setText(review.getTitle());

        setSubtitle();
        setProsAndCons();

        tvIntro.setText(review.getIntro());

        setReviewSubjects();

        setConclusion();
    }

    private void initViews() {
        //Header
        tvTitle = (TextView) findViewById(R.id.tv_review_title);
        containerSubtitle = (LinearLayout) findViewById(R.id.container_review_subtitle);

        //Pros and Cons
        tvTitlePros = (TextView) findViewById(R.id.tv_title_pros);
        tvTitleCons = (TextView) findViewById(R.id.tv_title_cons);
        containerProsCons = (LinearLayout) findViewById(R.id.container_pros_cons);
        contentPros = (LinearLayout) findViewById(R.id.content_pros);
        contentCons = (LinearLayout) findViewById(R.id.content_cons);

        //Intro
        tvIntro = (TextView) findViewById(R.id.tv_review_intro);

        //Subjects
        contentSubjects = (LinearLayout) findViewById(R.id.content_subjects);

        //Conclusion
        tvTitleConclusion = (TextView) findViewById(R.id.tv_review_conclusion_title);
        contentConclusion = (LinearLayout) findViewById(R.id.content_conclusion);
    }

    private void getDataFromIntent() {
        Intent intent = getIntent();

        review = (ExpertReview) intent.getParcelableExtra(EXPERT_REVIEW);
        // Fallback path: the search result is read by FlowUtil from the same intent, and its
        // expert review replaces the missing extra.
        if (review == null) {
            result = (SearchResponse) FlowUtil.getSearchResult(intent);
            review = result.getExpertReview();
        }
    }

    private void setProsAndCons() {
        // The container is hidden only when both lists are missing. If only one is present, the
        // other's title and content keep their layout state, because bindReviewItems skips a null
        // item.
        if (review.getPros() == null && review.getCons() == null) {
            containerProsCons.setVisibility(View.GONE);
        } else {
            bindReviewItems(review.getPros(), tvTitlePros, contentPros,
                    R.layout.template_expert_review_pros_cons_item, true);

            bindReviewItems(review.getCons(), tvTitleCons, contentCons,
                    R.layout.template_expert_review_pros_cons_item, true);
        }
    }

    private void setReviewSubjects() {
        if (review.getSubjects() != null) {
            for (ReviewItem reviewItem : review.getSubjects()) {
                // Inflated with the parent's layout params but not attached yet; it is added once
                // its paragraphs are filled.
                View subjectLayout = getLayoutInflater().inflate(R.layout.template_expert_review_detail_item,
                        contentSubjects, false);

                ((TextView) subjectLayout.findViewById(R.id.tv_review_subject_title)).setText(reviewItem.getLabel());
                LinearLayout contentLayout = (LinearLayout) subjectLayout.findViewById(R.id.content_subjects_items);

                // Each value becomes one paragraph; a subject with three values adds three
                // TextViews to contentLayout.
                for (ReviewValues reviewValues : reviewItem.getValues()) {
                    TextView tvValue = (TextView) getLayoutInflater().inflate(R.layout.template_expert_review_subject_item_paragraph,
                            contentLayout, false);

                    tvValue.setText(reviewValues.getText());
                    contentLayout.addView(tvValue);
                }

                contentSubjects.addView(subjectLayout);
            }
        }
    }

    private void setConclusion() {
        bindReviewItems(review.getConclusion(), tvTitleConclusion, contentConclusion,
                R.layout.template_expert_review_subject_item_paragraph, false);
    }

    private void setSubtitle() {
        // Nothing is added unless the review, its subtitle and the subtitle's values all exist.
        if (review != null && review.getSubtitle() != null && review.getSubtitle().getValues() != null) {
            for (ReviewValues reviewValues : review.getSubtitle().getValues()) {

                TextView tvSubtitle = (TextView) getLayoutInflater().inflate(R.layout.template_expert_review_subtitle,
                        containerSubtitle, false);

                tvSubtitle.setText(reviewValues.getText());
                // A null typeface with ITALIC keeps the current font family and applies the italic
                // style.
                tvSubtitle.setTypeface(null, Typeface.ITALIC);

                containerSubtitle.addView(tvSubtitle);
            }
        }
    }

    /**
     * Sets the section title from the item's label and appends one inflated TextView per value.
     * For example, pros with three values add three bulleted views to contentPros. A null item
     * leaves both title and content untouched, and null values set only the title.
     */
    private void bindReviewItems(ReviewItem reviewItem, TextView tvTitle,
                                 LinearLayout contentReviewItems, int resId, boolean isBulleted) {

        if (reviewItem != null) {
            tvTitle.setText(reviewItem.getLabel());

            if (reviewItem.getValues() != null) {

                for (ReviewValues reviewValues : reviewItem.getValues()) {
                    TextView tvValue = (TextView) getLayoutInflater().inflate(resId, contentReviewItems, false);
                    tvValue.setText(reviewValues.getText());

                    if (isBulleted) {
                        // The padding is in pixels: 10 px between the bullet and the text.
                        tvValue.setCompoundDrawablePadding(10);
                        // The bullet sits on the left, sized to the drawable's intrinsic bounds.
                        tvValue.setCompoundDrawablesWithIntrinsicBounds(
                                ContextCompat.getDrawable(this, R.drawable.ic_bullet_circle1),
                                null, null, null);
                    }

                    contentReviewItems.addView(tvValue);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        ToolbarUtil.onMenuItemSelected(item, ProductExpertReviewActivity.this);

        return super.onOptionsItemSelected(item);
    }
}
