/*
 * Shows one tour page built from a TourItem passed through the fragment arguments. newInstance
 * stores the item as a Parcelable under TOUR_ITEM, and onCreateView reads it back and fills the
 * image, title and text views, skipping any part whose data is empty.
 */
package com.dallevio.ui.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

import com.dallevio.model.TourItem;
import com.dallevio.util.BindUtil;

public class TourPageFragment extends BaseFragment {

    public static final String TOUR_ITEM = "TOUR_ITEM";
    public TourItem mTourItem;
    private Activity mContext;

    public static TourPageFragment newInstance(final TourItem item) {
        final TourPageFragment f = new TourPageFragment();
        final Bundle args = new Bundle();
        args.putParcelable(TOUR_ITEM, item);
        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_tour, container, false);

        // The activity context is used below to load the image.
        mContext = getActivityContext();

        mTourItem = getArguments().getParcelable(TOUR_ITEM);

        // When the arguments hold no item, the inflated layout is returned unfilled.
        if (mTourItem != null) {
            final ImageView tourImage = (ImageView) view.findViewById(R.id.tour_image);
            final TextView titleView = (TextView) view.findViewById(R.id.tv_tour_title);
            final TextView textView = (TextView) view.findViewById(R.id.tv_tour_text);

            if (!TextUtils.isEmpty(mTourItem.getImage())) {
                BindUtil.setImage(tourImage, mTourItem.getImage(), mContext);
            }

            // The text and its color are applied only when both are non-empty. Color.parseColor
            // throws IllegalArgumentException on a string it cannot parse.
            if (!TextUtils.isEmpty(mTourItem.getTextColor()) && !TextUtils.isEmpty(mTourItem.getText())) {
                textView.setTextColor(Color.parseColor(mTourItem.getTextColor()));
                textView.setText(mTourItem.getText());
            }

            // The title follows the same rule: its color and text are set together or not at all.
            if (!TextUtils.isEmpty(mTourItem.getTitleColor()) && !TextUtils.isEmpty(mTourItem.getTitle())) {
                titleView.setTextColor(Color.parseColor(mTourItem.getTitleColor()));
                titleView.setText(mTourItem.getTitle());
            }
        }

        return view;
    }
}
