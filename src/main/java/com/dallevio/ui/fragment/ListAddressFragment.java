/*
 * Shows a list of addresses filled by a ListAddressLoader and lets the user add, edit or delete
 * entries. The loader is started in onCreate, and each result goes from onLoadFinished through
 * updateDataSetList into addressAdapter. Adding and editing open AddressEditActivity with request
 * code 666, and an OK result makes mLoader fetch again. A long press opens a popup whose delete
 * item stores the id in mAddressId and calls Bws.deleteAddress on a new thread; a successful
 * delete also reloads. mActionRetry records whether onPositiveButton should repeat the load or the
 * delete.
 */
package com.dallevio.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import br.com.buscape.MainPack.R;

import com.dallevio.constant.DrawerMenuHomeEnum;
import com.dallevio.loader.ListAddressLoader;
import com.dallevio.model.Address;
import com.dallevio.model.request.DeleteAddressRequest;
import com.dallevio.model.response.AddressListResponse;
import com.dallevio.model.response.AddressResponse;
import com.dallevio.service.Bws;
import com.dallevio.service.BwsDefaultListener;
import com.dallevio.ui.activity.AddressEditActivity;
import com.dallevio.ui.adapter.AddressAdapter;
import com.dallevio.ui.callback.MainActivityManagerInterface;
import com.dallevio.ui.callback.NetworkAlertHandler;
import com.dallevio.util.EmptyViewUtil;
import com.dallevio.util.tracker.GAUtil;

import java.util.List;

public class ListAddressFragment extends BaseFragment implements
		LoaderManager.LoaderCallbacks<AddressListResponse>, NetworkAlertHandler {

	/**
	 * Values for mActionRetry, telling onPositiveButton whether to reload the list or repeat the
	 * last delete.
	 */
	private static final int LOADING_ADDRESS = 1;
	private static final int DELETE_ADDRESS = 2;

	/**
	 * Screen name sent to GAUtil in onStart, also used as the event category for the add, view and
	 * remove events.
	 */
	public static final String GA_SCREEN_NAME_ADDRESSES_LIST = "Lista de Endereços";
	/** The listener. */
	private MainActivityManagerInterface mCallback;
	/** The list view. */
	ListView listView;
	/** The address adapter. */
	AddressAdapter addressAdapter;
	/** The loader. */
	Loader<AddressListResponse> mLoader;

	/**
	 * Set to LOADING_ADDRESS when a load finishes and to DELETE_ADDRESS when a delete call
	 * completes.
	 */
	int mActionRetry;

	/**
	 * Id picked in the popup menu; deleteAddress reads it when its thread runs, so it must be set
	 * before deleteAddress is called.
	 */
	String mAddressId;
	
	/**
	 * Kept across onCreateView calls so the layout, adapter and listeners are built once and the
	 * same view is returned afterwards.
	 */
	protected View rootView;

	@Override
	public Loader<AddressListResponse> onCreateLoader(int arg0, Bundle arg1) {
		// The id and args are ignored because this fragment starts a single loader, with id 0.
		return new ListAddressLoader(getActivity());
	}

	@Override
	public void onLoadFinished(Loader<AddressListResponse> arg0,
			AddressListResponse response) {
		removeProgressBar();
		mActionRetry = LOADING_ADDRESS;
		// A null or unsuccessful response is passed to the host as an expired session, and the
		// adapter keeps its old rows.
		if (response != null && response.isSuccess()) {
			updateDataSetList(response.getAddresses());
		} else {
			mCallback.onSessionExpired();
		}

	}

	@Override
	public void onLoaderReset(Loader<AddressListResponse> arg0) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setHasOptionsMenu(true);
		// Started in onCreate so the loader exists before the view does; mLoader is kept for the
		// later onContentChanged calls that force a reload.
		mLoader = getLoaderManager().initLoader(0, null, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		if (rootView == null) {
			super.onCreateView(inflater, container, savedInstanceState);

			rootView = inflater.inflate(
					R.layout.fragment_list_default_loading_card, container,
					false);

			initViews();
			bindValues();
			// On first creation addressAdapter has just been made empty, so loadList hides the
			// list until onLoadFinished fills it.
			loadList();
			setClickListeners();
		}
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		
		GAUtil
		.with(getActivityContext())
		.setScreenName(GA_SCREEN_NAME_ADDRESSES_LIST);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Adds the single add action; with a null menu nothing is inflated.
		if (menu != null) {
			inflater.inflate(R.menu.add_item_menu, menu);
			return;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_add:
			GAUtil
			.with(getActivityContext())
			.setEvent(GA_SCREEN_NAME_ADDRESSES_LIST, "Adicionar Endereço");
			
			Intent intent = new Intent(getActivity(),
					AddressEditActivity.class);
			// "screen" carries the editor's title text, and "new_address" is only set on this add
			// path, not on the edit path.
			intent.putExtra("screen", getResources().getString(
					R.string.novo_endereco));
			intent.putExtra("new_address", true);

			// Request code 666 is also used when editing a row, so onActivityResult reloads after
			// either one.
			this.startActivityForResult(intent, 666);
			break;
		default:
			break;
		}

		// The add item still falls through to the superclass, so the returned value comes from
		// there for every item.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		super.onResume();		
		mCallback
				.onUpdateActivityUI(DrawerMenuHomeEnum.ENDERECOS);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK from the editor triggers a reload; a cancelled edit leaves the list as it
		// is.
		if (666 == requestCode && resultCode == Activity.RESULT_OK) {
			mLoader.onContentChanged();
		}
	}

	private void updateDataSetList(List<Address> addressList) {
		removeProgressBar();
		// Clearing first replaces the old rows, so a reload never duplicates addresses.
		addressAdapter.clear();
		// The bulk addAll is only called from API level 11; older levels add the addresses one at
		// a time, giving the same contents.
		if (Build.VERSION.SDK_INT >= 11) {
			addressAdapter.addAll(addressList);
		} else {
			for (Address address : addressList) {
				addressAdapter.add(address);
			}
		}
	}

	private void loadList() {
		if (addressAdapter != null && addressAdapter.getCount() > 0) {
			setListShownOnBack();
			listView.setAdapter(addressAdapter);
		} else {
			setListShown(false);
		}
	}

	private void bindValues() {

		// With no activity attached, nothing is bound and addressAdapter stays null.
		if (getActivity() != null) {
			EmptyViewUtil.inflateListMessageIcon(getActivity(), rootView,
					listView, getString(R.string.msg_sem_endereco),
					R.drawable.img_no_results_address);

			// Created only once, so a later call keeps the rows already loaded.
			if (addressAdapter == null) {
				addressAdapter = new AddressAdapter(getActivity(),
						R.layout.row_list_address);
				listView.setAdapter(addressAdapter);
			}

		}
	}

	private void setClickListeners() {

		// Bind events
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				GAUtil
				.with(getActivityContext())
				.setEvent(GA_SCREEN_NAME_ADDRESSES_LIST, "Ver Endereço");
				
				// Reads the row through the list's own adapter at the tapped position and sends it
				// to the editor as the "address" extra.
				Address address = (Address) listView.getAdapter().getItem(
						position);
				Intent intent = new Intent(getActivity(),
						AddressEditActivity.class);
				intent.putExtra("address", address);
				intent.putExtra("screen", getResources().getString(
						R.string.editar_endereco));

				startActivityForResult(intent, 666);
			}
		});

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				Address address = (Address) listView.getAdapter().getItem(
						position);
				// Only the id is passed; the popup looks the address up again in the adapter when
				// the item is chosen.
				showSortPopupMenu(view, address.getId());
				// Returning true consumes the long press, so the normal item click does not also
				// open the editor.
				return true;
			}
		});

	}

	private void initViews() {
		RelativeLayout linearLayoutProgress = (RelativeLayout) rootView
				.findViewById(R.id.container_progress_bar);
		ViewGroup linearLayoutForList = (ViewGroup) rootView
				.findViewById(R.id.container_list);

		// The containers are registered before the list view is looked up, which lets the
		// BaseFragment helpers setListShown and removeProgressBar act on them.
		setListFragmentViews(linearLayoutForList, linearLayoutProgress);
		
		listView = (ListView) rootView.findViewById(android.R.id.list);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		try {
			// The host activity must implement MainActivityManagerInterface; otherwise the cast
			// failure is rethrown with the activity's description.
			mCallback = (MainActivityManagerInterface) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString()
					+ " must implement OnAddressManager");
		}
	}

	final void showSortPopupMenu(final View view,
			final String idAddress) {
		PopupMenu popup = new PopupMenu(getActivity(), view);
		// A single entry labelled with the delete string, so any click in this menu means delete.
		popup.getMenu().add(view.getId(), 0, 0,
				getResources().getString(R.string.apagar));
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				
				// Finds the address by id in the current adapter contents and stops at the first
				// match; if a reload has removed it, nothing is deleted.
				for (int i = 0; i < addressAdapter.getCount(); i++) {
					Address address = (Address) addressAdapter.getItem(i);
					if (address.getId().equals(idAddress)) {
						mAddressId = address.getId();
						deleteAddress();							
						GAUtil
						.with(getActivityContext())
						.setEvent(GA_SCREEN_NAME_ADDRESSES_LIST, "Remover Endereço");
						
						break;
					}
				}
				
				return true;
			}
		});

		popup.show();
	}

	final void deleteAddress() {
		// The request runs on a new thread so the network call does not run on the caller's
		// thread.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				Bws.deleteAddress(new DeleteAddressRequest(mAddressId),
						getActivity().getApplicationContext(),
						new BwsDefaultListener<AddressResponse>() {

							@Override
							public void success(Context context,
									AddressResponse response) {
								// A successful delete reloads the list through the loader rather
								// than removing the row locally.
								mLoader.onContentChanged();
							}

							@Override
							public void complete(Context context,
									AddressResponse response) {
								// Runs after success or failure, so a retry from the alert repeats
								// the delete with the same mAddressId.
								mActionRetry = DELETE_ADDRESS;
								dismissProgressDialog();
							}
						});
			}
		});
		thread.start();
	}

	@Override
	public void onPositiveButton() {

		// Repeats whichever action last finished: a reload after a load, the delete after a delete
		// call.
		if (mActionRetry == LOADING_ADDRESS) {
			mLoader.onContentChanged();
		} else if (mActionRetry == DELETE_ADDRESS) {
			deleteAddress();
		}

	}

	@Override
	public void onNegativeButton() {
		// Declining only closes the progress dialog and retries nothing.
		dismissProgressDialog();
	}

	

}
