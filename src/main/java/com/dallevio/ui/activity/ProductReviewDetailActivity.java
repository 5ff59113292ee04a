/*
 * Shows the full text of one product review. onCreate takes a SearchResponse from the intent
 * through FlowUtil, then titles the toolbar with the response's product name. It then fills the
 * author, avatar, date, comment and a rating image picked by score. getDataFromIntent has to run
 * first, since the toolbar title and every bound value read from result or review.
 */
package com.dallevio.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

import com.dallevio.constant.FlowActivityDetectorEnum;
import com.dallevio.model.Product;
import com.dallevio.model.Review;
import com.dallevio.model.response.SearchResponse;
import com.dallevio.util.BindUtil;
import com.dallevio.util.FlowUtil;
import com.dallevio.util.ToolbarUtil;

public class ProductReviewDetailActivity extends BaseFragmentActivity {
    private ImageView imgUserAvatar;
    private ImageView ratingImage;
    private TextView tvUserName;
    private TextView tvDateCreated;
    private TextView tvComment;
    private SearchResponse result;
    private Review review;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_review_detail);
        getDataFromIntent();
        // getProduct reads result, so this line depends on getDataFromIntent having run.
        ToolbarUtil.setToolbar(this, (Toolbar) findViewById(R.id.toolbar), getProduct().getName());
        initViews();
        bindValues();
    }

    private void bindValues() {
        tvUserName.setText(review.getAuthor());
        // The avatar placeholder drawable is passed for both image arguments, with the author name
        // as a further argument.
        BindUtil.setCircleImage(imgUserAvatar,review.getAvatar(),getApplicationContext(),R.drawable.img_placeholder_avatar_medium,R.drawable.img_placeholder_avatar_medium, review.getAuthor());
        tvDateCreated.setText(getResources().getString(R.string.avaliou_em) + " " + review.getFormattedDate());
        tvComment.setText(review.getComment());

        // The rating both picks the plural form and fills the format argument; a rating of 4
        // selects the form for 4 and inserts 4.
        String accessibility = getResources().getQuantityString(
                R.plurals.plurals_rating, review.getRating(), review.getRating());

        // The rating picks a drawable from the configured resource array, and the plural text is
        // passed along with it.
        BindUtil.setImageResourceFromArray(ratingImage,
                FlowActivityDetectorEnum.FlowLayoutConfig.productReviewDetailRatingImageRes,
                review.getRating(), accessibility
        );
    }

    private void initViews() {
        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        imgUserAvatar = (ImageView) findViewById(R.id.img_avatar);
        tvDateCreated = (TextView) findViewById(R.id.tv_date_created);
        ratingImage = (ImageView) findViewById(R.id.img_rating_score);
        tvComment = (TextView) findViewById(R.id.tv_comment);
    }

    private void getDataFromIntent() {
        // The cast assumes FlowUtil returns a SearchResponse for this screen's intent.
        result = (SearchResponse) FlowUtil.getSearchResult(getIntent());
        review = result.getReview();
    }

    public Product getProduct() {
        return result.getProduct();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar helper handles the item first; the superclass still runs and supplies the
        // return value.
        ToolbarUtil.onMenuItemSelected(item, this);
        return super.onOptionsItemSelected(item);
    }
}
