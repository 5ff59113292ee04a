/*
 * Lists every category in a fast-scrolling list with pinned section headers, reached from the
 * drawer, and fetches the categories from Bws only when it holds none. The list is kept across
 * recreation through the saved-state bundle, and rootView and the adapter are built once per
 * instance. loadCategories either attaches the existing adapter or starts a search request. On
 * success the listener replaces the list and pushes it into the adapter; on error it shows an
 * empty view with a retry button. The host activity, cast in onAttach, is told on resume which
 * drawer item is selected, and the options menu adds a search action.
 */
package com.dallevio.ui.fragment.drawer;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.buscape.MainPack.R;

import com.dallevio.constant.DrawerMenuHomeEnum;
import com.dallevio.model.Category;
import com.dallevio.model.response.SearchResponse;
import com.dallevio.service.Bws;
import com.dallevio.service.BwsDefaultListener;
import com.dallevio.ui.adapter.CategoryIndexedAdapter;
import com.dallevio.ui.callback.MainActivityManagerInterface;
import com.dallevio.ui.callback.NetworkAlertHandler;
import com.dallevio.ui.fragment.BaseFragment;
import com.dallevio.ui.widget.PinnedHeaderListView;
import com.dallevio.util.EmptyViewUtil;
import com.dallevio.util.ToolbarUtil;
import com.dallevio.util.tracker.GAUtil;

import java.util.ArrayList;

public class AllCategoriesFragment extends BaseFragment implements NetworkAlertHandler {

	public static final String GA_SCREEN_NAME_CATEGORIES_LIST_INDEXED = "Lista de Categorias Principal";
	
	private MainActivityManagerInterface mCallback;

	/**
	 * Replaced rather than mutated, both by restored state and by the success callback; the
	 * adapter gets a fetched list through updateDataSet.
	 */
	ArrayList<Category> categories = new ArrayList<Category>();
	
	private CategoryIndexedAdapter adapter;
	
	protected View rootView;
	private PinnedHeaderListView listView;

	/**
	 * Bundle key under which onSaveInstanceState writes the list and onCreate reads it back.
	 */
	private String SAVED_INSTANCE_STATE_VALUE = "categorias";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Inflation and adapter creation happen once per instance; the load and list setup below
		// run on every call.
		if(rootView == null) {
			super.onCreateView(inflater, container, savedInstanceState);
			
			rootView = inflater.inflate(R.layout.fragment_all_categories, container, false);

			initViews();
			
			bindValues();
		}
		
		loadCategories();
		
		// Must follow bindValues, because the adapter created there is installed as the scroll
		// listener that drives the pinned header.
		setPinnedListViewConfigs();
		
		return rootView;
	}

	private void setPinnedListViewConfigs() {
		listView.setFastScrollEnabled(true);
		
		// Inflated against the list without attaching it, then handed to the list as its pinned
		// header.
		View view = getActivity().getLayoutInflater().inflate(R.layout.row_section_all_categories, listView, false);
		listView.setPinnedHeaderView(view);
		listView.setOnScrollListener(adapter);
		listView.requestFocusFromTouch();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelableArrayList(SAVED_INSTANCE_STATE_VALUE, categories);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setHasOptionsMenu(true);
		
		if(savedInstanceState != null) {
			// A bundle without this key yields null, which loadCategories treats like an empty
			// list and so fetches again.
			categories = savedInstanceState.getParcelableArrayList(SAVED_INSTANCE_STATE_VALUE);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		
		inflater.inflate(R.menu.search_menu, menu);
		ToolbarUtil.setSearchable((AppCompatActivity) getActivity(), menu, GA_SCREEN_NAME_CATEGORIES_LIST_INDEXED);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		GAUtil.with(getActivityContext()).setScreenName(GA_SCREEN_NAME_CATEGORIES_LIST_INDEXED);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		mCallback.onUpdateActivityUI(DrawerMenuHomeEnum.CATEGORIAS);
	}

	private void initViews() {
		listView = (PinnedHeaderListView) rootView.findViewById(R.id.list);
	}

	/**
	 * Skipped when detached, since getString and the empty view both need the activity; the retry
	 * button calls loadCategories again.
	 */
	final void inflateEmptyList() {
		if (getActivity() != null) {
			EmptyViewUtil.inflateCompleteEmptyView(
					getActivity(),
					rootView,
					getString(R.string.msg_sem_conexao_internet_erro_servidor),
					R.drawable.ic_server_problem,
					listView,
					getString(R.string.tentar_novamente),
					new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							loadCategories();
						}
					});
		}
	}
	
	public void loadCategories() {
		// A nonempty list, whether restored or fetched, is shown at once with no request; a null
		// or empty list starts a fetch.
		if(categories != null && !categories.isEmpty()) {
			listView.setAdapter(adapter);
		} else {
			// The request object from Bws goes to showProgress, and the listener's complete
			// callback dismisses the progress dialog.
			showProgress(Bws.searchCategories(getActivity().getApplicationContext(), listener));
		}
	}
	
	private BwsDefaultListener<SearchResponse> listener = new BwsDefaultListener<SearchResponse>() {
		
		@Override
		public void success(Context context, SearchResponse response) {
			super.success(context, response);

			// Reassigning the field means later saved state and the nonempty check in
			// loadCategories both see the fetched list.
			categories = (ArrayList<Category>) response.getCategories();
			updateCategories(categories);
		}
		
		@Override
		public void complete(Context context, SearchResponse response) {
			dismissProgressDialog();
		}
		
		@Override
		public void error(Context context, SearchResponse response) {
			super.error(context, response);
			inflateEmptyList();
		}
	};

	/**
	 * Does nothing when there is no adapter, which is the case if bindValues ran while detached.
	 */
	final void updateCategories(final ArrayList<Category> newCategories) {
		if (adapter != null) {
			adapter.updateDataSet(newCategories);
		}
	}

	/**
	 * Creates and installs the adapter only once and only while attached, seeding it with whatever
	 * list onCreate restored.
	 */
	private void bindValues() {
		if (getActivity() != null) {
			if (adapter == null) {
				adapter = new CategoryIndexedAdapter(getActivity(), getActivity().getLayoutInflater(), categories);
				listView.setAdapter(adapter);
			}
		}
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		
		try {
			mCallback = (MainActivityManagerInterface) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnAddressManager");
		}
	}

	@Override
	public void onPositiveButton() {
		loadCategories();
	}

	@Override
	public void onNegativeButton() {
	}

}
