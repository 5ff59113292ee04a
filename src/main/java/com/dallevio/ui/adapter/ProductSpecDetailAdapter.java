/*
 * Shows one specification item per row as a label and its value. Each row's two TextViews are
 * looked up once when the row is inflated and kept in a holder in the row's tag, so reused rows
 * skip findViewById. The layout id given to the constructor is used for every row.
 */
package com.dallevio.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

import com.dallevio.model.SpecItem;

import java.util.List;

public class ProductSpecDetailAdapter extends ArrayAdapter<SpecItem> {

    private int layout;

    public ProductSpecDetailAdapter(Context context, int row_detail_specs, List<SpecItem> objects) {
        super(context, row_detail_specs, objects);
        layout = row_detail_specs;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordHolder holder = null;
        View row = convertView;

        if (row == null) {

            // The context must be an Activity, because the inflater is taken from it through this
            // cast.
            LayoutInflater inflator = ((Activity) getContext()).getLayoutInflater();
            row = inflator.inflate(layout, parent, false);

            holder = new RecordHolder();
            holder.label = (TextView) row.findViewById(R.id.tv_spec_label);
            holder.value = (TextView) row.findViewById(R.id.tv_spec_value);
            row.setTag(holder);
        } else {
            holder = (RecordHolder) row.getTag();
        }

        SpecItem data = getItem(position);
        holder.label.setText(data.getLabel());
        // The value is shown via toString, so each item's value must be non-null or this line
        // throws NullPointerException.
        holder.value.setText(data.getValue().toString());

        return row;
    }

    static class RecordHolder {
        public TextView label;
        public TextView value;
    }
}
