/*
 * Base ListFragment that reports its activity's start and stop to Google Analytics and keeps the
 * last prepared options menu. It keeps that menu so performSearchItemClick can expand the search
 * action view. mMenu is only set in onPrepareOptionsMenu, so a search request before the menu is
 * first prepared does nothing.
 */
package com.dallevio.ui.fragment;

import android.content.Context;
import android.support.v4.app.ListFragment;
import android.support.v4.internal.view.SupportMenuItem;
import android.view.Menu;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import br.com.buscape.MainPack.R;

import com.google.android.gms.analytics.GoogleAnalytics;

public class ListBaseFragment extends ListFragment implements SearchableFragment {

	/** The mList container. */
	private LinearLayout mListContainer;
	private RelativeLayout mProgressContainer;

	/** The m menu. */
	private Menu mMenu;

	/** The m list shown. */
	boolean mListShown;

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onStart()
	 */
	@Override
	public void onStart() {
		super.onStart();
		// Paired with reportActivityStop in onStop so each visible period of the activity is
		// reported.
		GoogleAnalytics.getInstance((Context) getActivity()).reportActivityStart(getActivity());
	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onStop()
	 */
	@Override
	public void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance((Context) getActivity()).reportActivityStop(getActivity());
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		mMenu = menu;
	}

	@Override
	public void performSearchItemClick() {
		if (mMenu == null) {
			return;
		}
		// The cast assumes the menu holds support-library items; a menu without action_search is
		// left untouched.
		SupportMenuItem searchItem = (SupportMenuItem) mMenu.findItem(R.id.action_search);
		if (searchItem != null) {
			searchItem.expandActionView();
		}
	}

}
