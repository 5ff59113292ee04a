/*
 * Full-screen gallery for a product. onCreate reads the images and product name from the intent,
 * looks up the views, restores the pager's lock state on recreation, and only then binds the
 * adapter. That order matters: the adapter's count reads imagesListSize, and setLocked needs
 * viewPager. The image list is static and is read by GalleryPagerAdapter, and the page indicator
 * text is rewritten as the pager scrolls.
 */
package com.dallevio.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

import com.dallevio.constant.Const;
import com.dallevio.model.Image;
import com.dallevio.ui.widget.HackyViewPager;

import java.util.ArrayList;

public class ProductGalleryActivity extends BaseFragmentActivity {
    private final static String ISLOCKED_ARG = "isLocked";
    private HackyViewPager viewPager;
    int imagesListSize;
    /**
     * Static so the adapter can read it without an instance, and replaced on every onCreate by the
     * intent's list.
     */
    static ArrayList<Image> imagesList = new ArrayList<Image>();
    private ProgressBar progressBar;
    /**
     * Shown or hidden by the adapter's tap and zoom listeners.
     */
    RelativeLayout containerContent;
    TextView tvPagesIndicator;
    private TextView tvProductName;
    private String productName;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_gallery);
        // Must run before bindValues, because the adapter's getCount reads imagesListSize set
        // here.
        getDataFromIntent();
        initViews();
        // Null on a first launch, so the lock state is restored only when the activity is
        // recreated.
        if (savedInstanceState != null) {
            boolean isLocked = savedInstanceState.getBoolean(ISLOCKED_ARG, false);
            ((HackyViewPager) viewPager).setLocked(isLocked);
        }
        bindValues();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Skips saving when the pager is null, so the key is absent and onCreate's default of
        // false applies.
        if (isViewPagerActive()) {
            outState.putBoolean(ISLOCKED_ARG, ((HackyViewPager) viewPager).isLocked());
        }
        super.onSaveInstanceState(outState);
    }

    private boolean isViewPagerActive() {
        return (viewPager != null && viewPager instanceof HackyViewPager);
    }

    private void bindValues() {
        viewPager.setAdapter(new GalleryPagerAdapter(this,progressBar));
        tvProductName.setText(productName);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int idx) {
            }

            @Override
            public void onPageScrolled(
                    int idx, float arg1, int arg2) {
                // idx is the page being scrolled from, so indicator numbering starts at 1. For
                // example, idx 2 with 5 images gives "3 ", then the R.string.de text, then 5, with
                // no space added before the count.
                tvPagesIndicator.setText((idx+1) + " " +  getString(R.string.de)  + imagesListSize);
            }

            @Override
            public void onPageSelected(int idx) {
            }
        });
    }

    private void initViews() {
        viewPager = (HackyViewPager) findViewById(R.id.pager);
        tvProductName = (TextView) findViewById(R.id.tv_product_name);
        tvPagesIndicator = (TextView) findViewById(R.id.tv_pages_indicator);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        containerContent = (RelativeLayout) findViewById(R.id.container_content);
    }

    private void getDataFromIntent() {
        imagesList = getIntent().getParcelableArrayListExtra("GALLERY_IMAGES");
        productName = getIntent().getStringExtra(Const.PRODUCT);
        imagesListSize = imagesList.size();
    }

    public void closeActivity(View view) {
        // Closes the gallery without setting a result.
        finish();
    }
}
