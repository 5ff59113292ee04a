/*
 * Binds Address items into rows of the given layout and reuses recycled rows through a view holder
 * kept in each row's tag. Each row shows a street line, a zip code line prefixed by a string
 * resource, and a neighborhood - city - state line. Only the first row shows the main address
 * label and gets BindUtil's extra top margin.
 */
package com.dallevio.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

import com.dallevio.model.Address;
import com.dallevio.util.BindUtil;
import com.dallevio.util.FormatUtil;

public class AddressAdapter extends ArrayAdapter<Address> {

    /**
     * Caches the four text views of one inflated row, so a recycled row needs no findViewById
     * calls.
     */
    private class AddressViewHolder {
        TextView tvLabelMainAddress;
        TextView tvAddress;
        TextView tvZipCode;
        TextView tvNeighborCityState;
    }

    private int layoutId;

    /**
     * The resource is kept in layoutId because getView inflates it itself.
     */
    public AddressAdapter(Context context, int resource) {
        super(context, resource);
        layoutId = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressViewHolder holder;

        if (convertView == null) {
            holder = new AddressViewHolder();
            // The context must be an Activity, since the inflater is taken from it by a cast.
            // Passing parent with attachToRoot false resolves the layout params without adding the
            // row.
            convertView = ((Activity) getContext()).getLayoutInflater().inflate(layoutId, parent, false);

            holder.tvLabelMainAddress = (TextView) convertView.findViewById(R.id.tv_label_main_address);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_address);
            holder.tvZipCode = (TextView) convertView.findViewById(R.id.tv_cep);
            holder.tvNeighborCityState = (TextView) convertView.findViewById(R.id.tv_neighbor_city);
            convertView.setTag(holder);
        } else {
            holder = (AddressViewHolder) convertView.getTag();
        }

        Address address = getItem(position);

        // Visibility is set in both branches because a recycled row may come from position 0 with
        // the label still visible.
        if (position == 0) {
            holder.tvLabelMainAddress.setVisibility(View.VISIBLE);
        } else {
            holder.tvLabelMainAddress.setVisibility(View.GONE);
        }
        BindUtil.addMarginTopOnFirstItem(convertView, getContext(), position);
        holder.tvAddress.setText(formatAddress(address));

        String cep = getContext().getResources().getString(R.string.cep);
        holder.tvZipCode.setText(formatTwoStrings(cep, FormatUtil.formatZipCode(address.getPostalCode())));
        holder.tvNeighborCityState.setText(String.format("%s - %s - %s",
                address.getNeighborhood(), address.getCity(), address.getStateCode()));

        return convertView;
    }

    private String formatTwoStrings(String value1, String value2) {
        return String.format("%s %s", value1, value2);
    }

    /**
     * Example: street Rua A, number 10 and complement Apto 2 give Rua A, 10 - Apto 2, while a null
     * or empty complement gives Rua A 10.
     */
    private String formatAddress(Address address) {
        String formatted;

        if (TextUtils.isEmpty(address.getComplement())) {
            formatted = formatTwoStrings(address.getStreetName(), address.getStreetNumber());
        } else {
            formatted = String.format("%s, %s - %s", address.getStreetName(),
                    address.getStreetNumber(), address.getComplement());
        }

        return formatted;
    }

}
