/*
 * Feature tour whose pages come from a loader, built with parameters taken from the intent. When
 * the load finishes, it fills the pager with one page fragment per item, colors the buttons and
 * draws one indicator circle per page. showPage runs for the first page and on every page change.
 * It sets the background, highlights the current circle and switches Next/Skip to Done on the last
 * page. An empty or failed load closes the screen.
 */
package com.dallevio.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import br.com.buscape.MainPack.R;

import com.dallevio.constant.Const;
import com.dallevio.loader.TourLoader;
import com.dallevio.model.Tour;
import com.dallevio.model.TourItem;
import com.dallevio.model.response.TourResponse;
import com.dallevio.ui.callback.ViewOnClickListener;
import com.dallevio.ui.fragment.TourPageFragment;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tour de funcionalidades aberto pelo link "tour": as paginas vem do servidor (Bws.tour) com os
 * parametros do link, uma TourPageFragment por item, com indicador de paginas e os botoes
 * Pular / Proximo / Concluir.
 */
public class TourActivity extends BaseFragmentActivity implements LoaderManager.LoaderCallbacks<TourResponse> {

    /**
     * Loader id; initLoader with the same id reuses a running or finished loader after re-creation
     * instead of starting a new one.
     */
    private static final int TOUR_LOADER_ID = 0;

    private ViewPager mPager;
    private View mRootLayout;
    private LinearLayout mCircles;
    private Button mBtnSkip, mBtnNext, mBtnDone;
    private Tour mTour;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour);

        mRootLayout = findViewById(R.id.root_layout_tour);
        mPager = (ViewPager) findViewById(R.id.pager);
        mCircles = (LinearLayout) findViewById(R.id.content_circles);
        mBtnSkip = (Button) findViewById(R.id.btn_skip);
        mBtnNext = (Button) findViewById(R.id.btn_next);
        mBtnDone = (Button) findViewById(R.id.btn_done);

        // Skip and Done share one listener; both just close the tour.
        ViewOnClickListener close = new ViewOnClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        };
        mBtnSkip.setOnClickListener(close);
        mBtnDone.setOnClickListener(close);
        mBtnNext.setOnClickListener(new ViewOnClickListener() {
            @Override
            public void onClick() {
                // Advances one page with animation; Next is hidden on the last page, so it cannot
                // go past the end.
                mPager.setCurrentItem(mPager.getCurrentItem() + 1, true);
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });

        getSupportLoaderManager().initLoader(TOUR_LOADER_ID, null, this);
    }

    @SuppressWarnings("unchecked")
    private Map<String, String> getTourParams() {
        Serializable params = getIntent().getSerializableExtra(Const.TOUR_ID);
        // A missing extra, or one that is not a Map, gives an empty parameter map instead of null.
        return params instanceof Map ? (Map<String, String>) params : new HashMap<String, String>();
    }

    @Override
    public Loader<TourResponse> onCreateLoader(int id, Bundle args) {
        return new TourLoader(this, getTourParams());
    }

    @Override
    public void onLoadFinished(Loader<TourResponse> loader, TourResponse response) {
        // Sem tour nao ha o que mostrar.
        if (response == null || response.getTour() == null || response.getTour().getTourItems() == null
                || response.getTour().getTourItems().isEmpty()) {
            finish();
            return;
        }
        mTour = response.getTour();
        final List<TourItem> items = mTour.getTourItems();
        mPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return TourPageFragment.newInstance(items.get(position));
            }

            @Override
            public int getCount() {
                return items.size();
            }
        });

        if (!TextUtils.isEmpty(mTour.getButtonTextColor())) {
            // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException
            // for text it cannot read.
            int color = Color.parseColor(mTour.getButtonTextColor());
            mBtnSkip.setTextColor(color);
            mBtnNext.setTextColor(color);
            mBtnDone.setTextColor(color);
        }

        // Cleared first so a second load does not leave extra circles from the previous one.
        mCircles.removeAllViews();
        int size = getResources().getDimensionPixelSize(R.dimen.tour_circle_size);
        for (int i = 0; i < items.size(); i++) {
            View circle = new View(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Half a circle of margin on each side puts one full circle width between neighbours:
            // with size 10 px, 5 + 5 = 10 px apart.
            params.setMargins(size / 2, 0, size / 2, 0);
            mCircles.addView(circle, params);
        }
        // Called by hand because setting the adapter does not trigger onPageSelected for the first
        // page.
        showPage(0);
    }

    /**
     * Cor de fundo da pagina, indicador e botoes da posicao atual.
     */
    private void showPage(int position) {
        // Page callbacks can arrive before the loader has delivered a tour, and there is nothing
        // to color then.
        if (mTour == null) {
            return;
        }
        List<TourItem> items = mTour.getTourItems();
        String background = items.get(position).getBackground();
        if (!TextUtils.isEmpty(background)) {
            mRootLayout.setBackgroundColor(Color.parseColor(background));
        }
        for (int i = 0; i < mCircles.getChildCount(); i++) {
            String color = i == position ? mTour.getCurrentPageIndicatorColor() : mTour.getPageIndicatorColor();
            // An empty indicator color falls back to white for the current page and gray for the
            // rest.
            mCircles.getChildAt(i).setBackgroundColor(TextUtils.isEmpty(color)
                    ? (i == position ? Color.WHITE : Color.GRAY) : Color.parseColor(color));
        }
        // With 3 items, position 2 is last: Next is gone, Skip is invisible but still takes its
        // space, and Done shows.
        boolean last = position == items.size() - 1;
        mBtnNext.setVisibility(last ? View.GONE : View.VISIBLE);
        mBtnSkip.setVisibility(last ? View.INVISIBLE : View.VISIBLE);
        mBtnDone.setVisibility(last ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoaderReset(Loader<TourResponse> loader) {
    }
}
