/*
 * Lists product specification groups, where each row shows a group's label above a nested ListView
 * of that group's items. The nested list is filled by a ProductSpecDetailAdapter built with the
 * detail row layout. Recycled rows keep their looked-up views in a holder stored as the row's tag,
 * so findViewById runs only when a row is first inflated.
 */
package com.dallevio.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

import com.dallevio.model.SpecDetails;

import java.util.List;

public class ProductSpecAdapter extends ArrayAdapter<SpecDetails> {

    private int layout;
    private int detailRowLayout;

    /**
     * row_specs is the layout for group rows, and detail_specs_row is passed on to each nested
     * detail adapter.
     */
    public ProductSpecAdapter(Context context, int row_specs, int detail_specs_row, List<SpecDetails> objects) {
        super(context, row_specs, objects);
        layout = row_specs;
        detailRowLayout = detail_specs_row;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordHolder holder = null;
        View row = convertView;

        if (row == null) {

            // The context must be an Activity; any other Context makes this cast throw
            // ClassCastException.
            LayoutInflater inflator = ((Activity) getContext()).getLayoutInflater();
            row = inflator.inflate(layout, parent, false);
            holder = new RecordHolder();
            holder.title = (TextView) row.findViewById(R.id.tv_title_specs);
            holder.details = (ListView) row.findViewById(R.id.container_details);
            row.setTag(holder);
        } else {
            holder = (RecordHolder) row.getTag();
        }

        SpecDetails data = getItem(position);
        holder.title.setText(data.getLabel());
        // A fresh detail adapter is built on every call, including for recycled rows, so the
        // nested list always shows the current group's items.
        ProductSpecDetailAdapter adapter = new ProductSpecDetailAdapter(getContext(), detailRowLayout,
                data.getItens());
        holder.details.setAdapter(adapter);

        return row;
    }

    static class RecordHolder {
        public TextView title;
        public ListView details;
    }
}
