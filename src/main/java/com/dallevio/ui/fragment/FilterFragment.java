/*
 * Shows a filter screen: a header with the fixed query and price-range filters above an expandable
 * list of spec filters served by FilterAdapter. onCreate reads the Filters and sort data from the
 * fragment arguments and registers on the event bus. onActivityCreated then builds the views and
 * wires listeners that write the user's choices into the shared mFilters and report them to the
 * host activity through OnFilterSelectedFragment, which onAttach requires the host to implement. A
 * back press finishes the activity and returns mFilters, with RESULT_OK only when something is
 * selected. Bus events swap in a new Filters object and refresh the header and the adapter.
 */
package com.dallevio.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

import com.dallevio.model.FilterItems;
import com.dallevio.model.FilterQuery;
import com.dallevio.model.FilterSpec;
import com.dallevio.model.Filters;
import com.dallevio.model.Price;
import com.dallevio.model.PriceRange;
import com.dallevio.model.PriceRangeItem;
import com.dallevio.model.Sorts;
import com.dallevio.ui.adapter.FilterAdapter;
import com.dallevio.ui.callback.OnBackPressedListener;
import com.dallevio.ui.callback.ViewOnClickListener;
import com.dallevio.ui.widget.ExpandableLayout;
import com.dallevio.util.BusUtil;
import com.dallevio.util.FiltersUtil;
import com.dallevio.util.KeyboardUtil;
import com.dallevio.util.tracker.GAUtil;
import com.squareup.otto.Subscribe;

import java.util.Iterator;
import java.util.List;

public class FilterFragment extends Fragment implements OnBackPressedListener {

	/**
	 * Argument key for the search category name; the value is passed to getAllSelectedFilters when
	 * the apply event is tracked.
	 */
	public static String SEARCH_RESULT_CATEGORY_NAME = "SEARCH_RESULT_CATEGORY_NAME";

	// filters
	OnFilterSelectedFragment mCallback;
	/**
	 * Analytics event category taken from the arguments and used for every GAUtil event sent here.
	 */
	String mGaCategory;
	String mCategoryName;
	private View rootView;
	ViewGroup mHeaderView;
	FilterAdapter mAdapter;

    private ExpandableListView expListView;

	private Button btnApplyFilter;
	private Button btnClearFilter;

	// fixed filters
	private ExpandableLayout containerFilterByQuery, containerFilterPriceRange;
	Button btnFilterByPriceRange;
	EditText etFilterByQuery, etMinPrice, etMaxPrice;
	private TextView tvLabelMinPrice, tvLabelMaxPrice, tvCurrencyMinPrice, tvCurrencyMaxPrice;

    //Sorts
    private int mSortIndexSelected;
    private boolean mIsSortFirstRun;

	// filter data from the fragment arguments
	Filters mFilters;
    /**
     * Sort options from the arguments; setting them also sets mIsSortFirstRun to true.
     */
    private List<Sorts> mSortList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		// Each key is read only when present, so missing keys leave their fields null. FILTERS is
		// required, because onActivityCreated calls mFilters.getList() without a null check.
		Bundle intent = getArguments();
		if (intent != null) {
			if( intent.get("FILTERS") != null)
				mFilters = (Filters) intent.get("FILTERS");
            if( intent.get("SORT") != null) {
                mSortList = (List<Sorts>) intent.get("SORT");
                mIsSortFirstRun = true;
            }
			if( intent.get(GAUtil.GA_EVENT_CATEGORY) != null)
				mGaCategory = (String) intent.get(GAUtil.GA_EVENT_CATEGORY);
			if( intent.get(SEARCH_RESULT_CATEGORY_NAME) != null)
				mCategoryName = (String) intent.get(SEARCH_RESULT_CATEGORY_NAME);

            // Falls back to 0 when the argument has no SORT_INDEX.
            mSortIndexSelected = intent.getInt("SORT_INDEX", 0);
		}

		// Registered here and unregistered in onDestroy, so bus events reach
		// updateExpandableFiltersList for the whole fragment lifetime, including while the view is
		// torn down.
		BusUtil.register(this);
	}

	@Override
	public void onDestroy() {
		BusUtil.unregister(this);
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstance) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		rootView =  layoutInflater.inflate(R.layout.fragment_filter, viewGroup, false);
		btnClearFilter = (Button) rootView.findViewById(R.id.btn_clear_filter);
		btnApplyFilter = (Button) rootView.findViewById(R.id.btn_apply_filter);
		return rootView;
	}



	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		expListView = (ExpandableListView) rootView.findViewById(R.id.expandable_list_view);
		expListView.setGroupIndicator(null);

        // The adapter is created only once, so a recreated view reuses the same adapter and its
        // selection state.
        if(mAdapter == null) {
            mAdapter = new FilterAdapter(getActivity(), mFilters.getList(), mFilters.getReputation());
        }

        // The header holds the fixed filters and is inflated with no parent. It is added as a
        // non-selectable header before setAdapter, which older ListView versions require.
        mHeaderView = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.filters_header, null);
		expListView.addHeaderView(mHeaderView, null, false);
        expListView.setAdapter(mAdapter);
        // Both setup methods search mHeaderView, so they must run after it is inflated and added.
        setQueryFilter();
		setPriceRangeFilter();

        // handle expandable list view group click event
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				ImageView image = (ImageView) v.findViewById(R.id.ico_handle);
				// This is read before the list toggles the group: an expanded group is about to
				// collapse, so the arrow turns from 180 to 0 degrees.
				boolean collapse = parent.isGroupExpanded(groupPosition);
				expadableListRotateDrawable(image, collapse);
                // Returning false lets the list do its own expand and collapse.
                return false;
            }
        });




		// handle expandable list view children click events
		expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
				// The adapter applies the tap to its own selection state. The host then gets
				// mFilters as it stands, without the header.
				mAdapter.onChildClick(view, groupPosition, childPosition, getActivity());
				// update activity UI
				mCallback.onItemFilterIsSelected(mFilters);
				return false;
			}
		});

		// handle buttons click event
		btnClearFilter.setOnClickListener(new ViewOnClickListener() {
			@Override
			public void onClick() {
				GAUtil.with(getActivity()).setEvent( mGaCategory, "Limpar opções de Filtro");

				// These fields exist only if the matching fixed filter was set up, hence the null
				// checks.
				if (etMaxPrice != null)
				{
					etMaxPrice.setText("");
				}
				if (etMinPrice != null)
				{
					etMinPrice.setText("");
				}
				if (etFilterByQuery != null)
				{
					etFilterByQuery.setText("");
				}
				// The host clears the actual selections in both the header and the adapter.
				mCallback.onRemoveAllSelectedFilters(mHeaderView, mAdapter);
			}
		});

		btnApplyFilter.setOnClickListener(new ViewOnClickListener() {
			@Override
			public void onClick() {
				// The label is the summary of all current selections, built from the header views
				// and the category name.
				GAUtil.with(getActivity()).setEvent( mGaCategory, "Escolher opções de Filtro", mFilters.getAllSelectedFilters(mHeaderView, mCategoryName));
				mCallback.onApplyFilters();
			}
		});

	}


	/**
	 * Turns the group arrow around its centre over 500 ms at linear speed: collapse=true goes from
	 * 180 to 0 degrees, false goes from 0 to 180. fillAfter keeps the final angle so the arrow
	 * stays turned after the animation ends.
	 */
	public void expadableListRotateDrawable(ImageView image, boolean collapse){
		float fromDegrees, toDegrees;
		if(collapse){
			fromDegrees = 180;
			toDegrees = 0;
		}else{
			fromDegrees = 0;
			toDegrees = 180;
		}
		RotateAnimation ra = new RotateAnimation
				(
						fromDegrees, toDegrees,
						Animation.RELATIVE_TO_SELF,
						0.5f,
						Animation.RELATIVE_TO_SELF,
						0.5f
				);

		ra.setDuration(500);
		ra.setInterpolator(new LinearInterpolator());
		ra.setRepeatCount(0);
		ra.setFillAfter(true);

		image.startAnimation(ra);

	}

	@Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // This makes sure that the host activity has implemented the callback interface
        // If not, it throws an exception
        try {
            // The cast fails when the host activity does not implement the callback. It is
            // rethrown with a message naming the context.
            mCallback = (OnFilterSelectedFragment) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

	@Override
	public void onBackPressed() {
		// The result always carries mFilters, even when it is marked as canceled.
		Intent intent = new Intent();
		intent.putExtra("FILTERS", mFilters);
		// RESULT_OK only if hasSelected finds at least one active choice, otherwise
		// RESULT_CANCELED.
		getActivity().setResult(hasSelected() ? Activity.RESULT_OK : Activity.RESULT_CANCELED, intent);
		getActivity().finish();
	}


	/**
	 * Returns true at the first selection found. The spec list is checked first, then reputation,
	 * store, the price min/max selected flags and the query selected flag. Any null group is
	 * skipped rather than failing.
	 */
	private boolean hasSelected()
	{
		PriceRange priceRange = mFilters.getPriceRange();
		FilterQuery filterQuery = mFilters.getQuery();

		// check specs
		FilterSpec reputation = mFilters.getReputation();
        FilterSpec filterSpec = mFilters.getStore();
        List<FilterSpec> list = mFilters.getList();

		if( list != null )
		{
			for( FilterSpec item : list )
			{
				if( hasSelectedSpec(item) )
					return true;
			}
		}

		return ((reputation != null && hasSelectedSpec(reputation)) ||
			 	(filterSpec != null && hasSelectedSpec(filterSpec)) ||
                (priceRange != null && ((priceRange.getPriceMin() != null && priceRange.getPriceMin().isSelected()) || (priceRange.getPriceMax() != null && priceRange.getPriceMax().isSelected()))) ||
                (filterQuery != null && filterQuery.isSelected()));
	}

    /**
     * True if any item of the spec is selected; an empty item list gives false. getItems() must
     * not return null.
     */
    private boolean hasSelectedSpec(FilterSpec filter)
    {
        for( FilterItems filterItems: filter.getItems())
        {
            if( filterItems.isSelected())
                return true;
        }

        return false;
    }


    /**
     * Does nothing unless a price range exists and is allowed. In that case etMinPrice and
     * etMaxPrice stay null, which the clear button checks for.
     */
    private void setPriceRangeFilter() {

        if (mFilters.getPriceRange() == null || !mFilters.getPriceRange().isAllow())
            return;

        mHeaderView.findViewById(R.id.divider_filter_price_range).setVisibility(View.VISIBLE);
        containerFilterPriceRange = (ExpandableLayout) mHeaderView.findViewById(R.id.filter_by_price_range);
        containerFilterPriceRange.setVisibility(View.VISIBLE);

        // set ExpandableLayout listeners
        containerFilterPriceRange.setOnExpandListener(new ExpandableLayout.OnExpandListener() {
            @Override
            public void onCollapse(ExpandableLayout expandableLayout, View view, View view2) {
                ImageView image = (ImageView) view.findViewById(R.id.ico_handle);
                if (image != null) {
					expadableListRotateDrawable(image, true);
                }
            }

            @Override
            public void onExpand(ExpandableLayout expandableLayout, View view, View view2) {
                ImageView image = (ImageView) view.findViewById(R.id.ico_handle);
                if (image != null) {
					expadableListRotateDrawable(image, false);
                }
            }
        });

		// set filter title
		((TextView) containerFilterPriceRange.findViewById(R.id.tv_filter_name)).setText(mFilters.getPriceRange().getLabel());


        tvLabelMinPrice = (TextView) (containerFilterPriceRange.findViewById(R.id.tv_label_min));
        tvCurrencyMinPrice = (TextView) (containerFilterPriceRange.findViewById(R.id.tv_currency_min));
        etMinPrice = (EditText) (containerFilterPriceRange.findViewById(R.id.et_min_value));
        tvLabelMaxPrice = (TextView) (containerFilterPriceRange.findViewById(R.id.tv_label_max));
        tvCurrencyMaxPrice = (TextView) (containerFilterPriceRange.findViewById(R.id.tv_currency_max));
        etMaxPrice = (EditText) (containerFilterPriceRange.findViewById(R.id.et_max_value));
        btnFilterByPriceRange = (Button) (containerFilterPriceRange.findViewById(R.id.btn_filter_by_price_range));

        PriceRangeItem min = mFilters.getPriceRange().getPriceMin();
        PriceRangeItem max = mFilters.getPriceRange().getPriceMax();

        if (min != null) {
            tvLabelMinPrice.setText(min.getLabel());
            tvCurrencyMinPrice.setText(min.getCurrencySymbol());
            // Only a positive integer part prefills the field. A price of 149.90 shows "149",
            // while 0 or a null price leaves the field empty.
            if (min.getPrice() != null && min.getPrice().getIntegerPart() > 0)
                etMinPrice.setText(String.valueOf(min.getPrice().getIntegerPart()));
        }
        if (max != null) {
            tvLabelMaxPrice.setText(max.getLabel());
            tvCurrencyMaxPrice.setText(max.getCurrencySymbol());

            if (max.getPrice() != null && max.getPrice().getIntegerPart() > 0)
                etMaxPrice.setText(String.valueOf(max.getPrice().getIntegerPart()));
        }

        // Runs after the prefill so the helper sees the fields already set from the model.
        FiltersUtil.setPriceRangeSelectedValues(getActivity(), containerFilterPriceRange, mFilters.getPriceRange());

        btnFilterByPriceRange.setOnClickListener(new ViewOnClickListener() {
            @Override
            public void onClick() {

				KeyboardUtil.close(getActivity(), btnFilterByPriceRange);

                String strMin, strMax;

                // An empty field is sent as "0", so clearing a box stores a price of 0. For
                // example, "250" is parsed to 250.0 and wrapped by Price.defaultPrice with
                // currency "BRL".
                strMin = !TextUtils.isEmpty(etMinPrice.getText()) ? etMinPrice.getText().toString() : "0";

                strMax = !TextUtils.isEmpty(etMaxPrice.getText()) ? etMaxPrice.getText().toString() : "0";

                // Each bound is written only if its item exists, so a range with only a max
                // ignores the min field.
                if (mFilters != null && mFilters.getPriceRange() != null) {
                    if (mFilters.getPriceRange().getPriceMin() != null)
                        mFilters.getPriceRange().getPriceMin().setPrice(Price.defaultPrice(Double.parseDouble(strMin), "BRL"));
                    if (mFilters.getPriceRange().getPriceMax() != null)
                        mFilters.getPriceRange().getPriceMax().setPrice(Price.defaultPrice(Double.parseDouble(strMax), "BRL"));
                }

                // The two-argument callback also hands over the header, so the host can update the
                // fixed filter views.
                mCallback.onItemFilterIsSelected(mFilters, mHeaderView);
            }
        });
    }


	/**
	 * Sets up the free-text query filter in the header the same way, but only when a query filter
	 * exists and is allowed. The Apply button and the keyboard's Done/Go action both lead to
	 * applyQueryFilter.
	 */
	private void setQueryFilter(){

		if( mFilters.getQuery() == null || !mFilters.getQuery().isAllow() )
			return;

		containerFilterByQuery = (ExpandableLayout) mHeaderView.findViewById(R.id.filter_by_query);
		containerFilterByQuery.setVisibility(View.VISIBLE);
		// set filter information
		((TextView)containerFilterByQuery.findViewById(R.id.tv_filter_name)).setText( mFilters.getQuery().getLabel());

		mHeaderView.findViewById(R.id.divider_filter_query).setVisibility(View.VISIBLE);

		etFilterByQuery = (EditText) containerFilterByQuery.findViewById(R.id.et_query);
		Button btnFilterByQuery = (Button) containerFilterByQuery.findViewById(R.id.btn_filter_by_query);

		// Prefills the field with the query text already stored in the model.
		etFilterByQuery.setText(mFilters.getQuery().getText());

		FiltersUtil.setQuerySelectedValues(containerFilterByQuery,  mFilters.getQuery());


		etFilterByQuery.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				// Done and Go apply the filter just like the button. Returning false leaves the
				// default IME handling in place, such as hiding the cursor or moving focus.
				if ((actionId == EditorInfo.IME_ACTION_DONE) || (actionId == EditorInfo.IME_ACTION_GO)) {
					applyQueryFilter();
				}
				return false;
			}
		});

		btnFilterByQuery.setOnClickListener(new ViewOnClickListener() {
			@Override
			public void onClick()
			{
				applyQueryFilter();
			}
		});

        // set ExpandableLayout listeners
        containerFilterByQuery.setOnExpandListener(new ExpandableLayout.OnExpandListener() {
            @Override
            public void onCollapse(ExpandableLayout expandableLayout, View view, View view2) {
                ImageView image = (ImageView) view.findViewById(R.id.ico_handle);
                if (image != null) {
					expadableListRotateDrawable(image, true);
                }
            }

            @Override
            public void onExpand(ExpandableLayout expandableLayout, View view, View view2) {
               ImageView image = (ImageView) view.findViewById(R.id.ico_handle);
                if (image != null) {
					expadableListRotateDrawable(image, false);
                }
            }
        });
	}

	/**
	 * Closes the keyboard, copies the typed text into the query model, then notifies the host with
	 * the header. It needs etFilterByQuery and getQuery() to be non-null, which holds because
	 * setQueryFilter attaches the only callers after creating both.
	 */
	final void applyQueryFilter() {
		KeyboardUtil.close(getActivity(), etFilterByQuery);
		mFilters.getQuery().setText(etFilterByQuery.getText().toString());
		mCallback.onItemFilterIsSelected(mFilters, mHeaderView);
	}


	/**
	 * Otto subscriber. The header's fixed filters are refreshed first, then mFilters is replaced,
	 * so later clicks and the back-press result use the new object. The adapter is updated only
	 * once it exists.
	 */
	@Subscribe
	public void updateExpandableFiltersList(UpdateFiltersListEvent event) {
		FiltersUtil.updateFixedFilters(getActivity(), event.filters, mHeaderView);
		mFilters = event.filters;
		if( mAdapter != null )
			mAdapter.updateFilters(event.filters);
	}

	/**
	 * Represents an interface that allows its implementation to be advised
	 * when an item is selected and the filters are applied, as well when
	 * all items selected are removed.
	 */
	public interface OnFilterSelectedFragment {
		/**
		 * Called when a filter item is selected.
		 * @param filters specs with items selected.
		 */
		public void onItemFilterIsSelected(Filters filters);
		/**
		 * Called when a filter item is selected.
		 * @param filters specs with items selected.
		 * @param headerView header holding the fixed filters.
		 */
		public void onItemFilterIsSelected(Filters filters, ViewGroup headerView);
		/**
		 * Callback to apply filters selected by the user.
		 */
		public void onApplyFilters();
		/**
		 * Callback to remove all selected items of an item list adapter.
		 * @param headerView header holding the fixed filters.
		 */
		public void onRemoveAllSelectedFilters(ViewGroup headerView, FilterAdapter mAdapter);
	}

	// update filter lists
	public static class UpdateFiltersListEvent {
		/**
		 * Event posted on the bus to hand this fragment a replacement Filters object.
		 */
		public UpdateFiltersListEvent(Filters filters) {
			this.filters = filters;
		}

		Filters filters;
	}

}
