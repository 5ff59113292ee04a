/*
 * Shows past searches as a list, one label per History entry. The ArrayAdapter starts empty and
 * setHistoryList replaces its contents as a whole; each row stores its TextView in a tag so
 * recycled views skip the lookup.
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

import com.dallevio.model.History;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends ArrayAdapter<History> {


    /**
     * Used in getView to inflate rows, so this layout must contain R.id.tv_searched_kw.
     */
    private final int layoutId;

    public HistoryAdapter(Context context, int layout) {
        super(context, layout, new ArrayList<History>());
        this.layoutId = layout;
    }

    /**
     * Clears before adding, so repeated calls replace the entries and never duplicate them.
     */
    public void setHistoryList(List<History> data){
        clear();
        addAll(data);
        notifyDataSetChanged();
    }


    private class ViewHolder {
        public TextView label;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            // getContext() is cast to Activity, so the adapter must be built with an Activity
            // context, or the first row throws ClassCastException.
            LayoutInflater inflater = ((Activity) getContext())
                    .getLayoutInflater();

            convertView = inflater.inflate(layoutId, parent, false);

            holder.label = (TextView) convertView.findViewById(R.id.tv_searched_kw);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        History item = getItem(position);

        holder.label.setText(item.getLabel());

        return convertView;
    }
}
