/*
 * Fills a ListView with store addresses, one row per Store showing its name, street line and
 * city/state. Each row's TextViews are looked up once and cached in a RecordHolder kept in the
 * view's tag, so recycled rows skip findViewById. Row views are inflated through the Activity's
 * inflater.
 */
package com.dallevio.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

import com.dallevio.model.Store;
import com.dallevio.util.BindUtil;

import java.util.List;

public class SellerAddressAdapter extends ArrayAdapter<Store> {

    private Activity activity;

    public SellerAddressAdapter(Activity activity, List<Store> objects) {
        super(activity, R.layout.template_store_address_item_listview, objects);
        this.activity = activity;

    }

    /**
     * Caches the three TextViews of one row so that a recycled view can be rebound without looking
     * them up again.
     */
    static class RecordHolder {
        public TextView tvSellerName;
        public TextView tvSellerAddress;
        public TextView tvSellerCityState;
    }


    @Override
    public View getView(int position, View customView, ViewGroup parent) {
        RecordHolder recordHolder;
        // A recycled view with no tag holds no RecordHolder, so it is treated like a missing view
        // and a fresh row is inflated.
        if (customView == null || customView.getTag() == null) {
            customView = activity.getLayoutInflater().inflate(R.layout.template_store_address_item_listview, parent, false);
            recordHolder = new RecordHolder();
            recordHolder.tvSellerName = (TextView) customView.findViewById(R.id.tv_seller_name);
            recordHolder.tvSellerAddress = (TextView) customView.findViewById(R.id.tv_seller_address);
            recordHolder.tvSellerCityState = (TextView) customView.findViewById(R.id.tv_seller_city_state);
            customView.setTag(recordHolder);
        } else {
            recordHolder = (RecordHolder) customView.getTag();
        }

        Store store = getItem(position);
        // Runs on every bind, including recycled rows, and receives the row's position.
        BindUtil.addMarginTopOnFirstItem(customView, getContext(), position);
        recordHolder.tvSellerName.setText(store.getEstablishmentName());
        // Builds the street line as street, number and neighborhood; for example "Main St", "10"
        // and "Downtown" give "Main St, 10 - Downtown".
        recordHolder.tvSellerAddress.setText(store.getStreetName() + ", "
                + store.getNumber()
                + " - " + store.getNeighborhood());
        recordHolder.tvSellerCityState.setText(store.getCity() + " - " + store.getState());

        return customView;
    }

}
