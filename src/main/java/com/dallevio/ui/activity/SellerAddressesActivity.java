/*
 * Lists store addresses passed in the launching intent, reading the list first, then finding the
 * ListView, then binding an adapter, since the adapter needs both.
 */
package com.dallevio.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;

import br.com.buscape.MainPack.R;

import com.dallevio.model.Store;
import com.dallevio.ui.adapter.SellerAddressAdapter;
import com.dallevio.util.ToolbarUtil;

import java.util.ArrayList;

public class SellerAddressesActivity extends BaseFragmentActivity {
	private ArrayList<Store> addressList;
	private ListView listView;
	private SellerAddressAdapter sellerAddressAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seller_addresses);
		ToolbarUtil.setToolbar(this, (Toolbar) findViewById(R.id.toolbar));
		getDataFromIntent();
		initViews();
		bindValues();
	}

	private void bindValues() {
		sellerAddressAdapter = new SellerAddressAdapter(this, addressList);
		listView.setAdapter(sellerAddressAdapter);
	}

	private void initViews() {
		listView = (ListView) findViewById(android.R.id.list);
	}

	private void getDataFromIntent() {
		// Reads the list under OfferDetailsActivity.ADDRESS_LIST; Android returns null when that
		// extra is absent, and the null goes to the adapter as is.
		addressList = getIntent().getParcelableArrayListExtra(OfferDetailsActivity.ADDRESS_LIST);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		ToolbarUtil.onMenuItemSelected(item, this);
		return super.onOptionsItemSelected(item);
	}
}
