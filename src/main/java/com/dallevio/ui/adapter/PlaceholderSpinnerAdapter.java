/*
 * ArrayAdapter for a spinner whose first entry acts as a placeholder: getView draws it in the
 * divider color when it is the shown selection, and getDropDownView replaces it with a
 * zero-height, hidden view so it does not appear as a choice in the open list.
 */
package com.dallevio.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

public class PlaceholderSpinnerAdapter extends ArrayAdapter<CharSequence> {

    public PlaceholderSpinnerAdapter(Context context, int resource, CharSequence[] objects) {
        super(context, resource, objects);
    }

    public static PlaceholderSpinnerAdapter createFromResource(Context context, int textArrayResId, int textViewResId) {
        String[] strings = context.getResources().getStringArray(textArrayResId);
        // textViewResId is passed on as the row layout resource for every item.
        return new PlaceholderSpinnerAdapter(context, textViewResId, strings);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View rowView = super.getView(position, convertView, parent);
        if (position == 0) {
            try {
                ((TextView) rowView).setTextColor(this.getContext().getResources().getColor(R.color.divider_color));
            } catch (NullPointerException ex) {
                // no-op
            }
        }
        return rowView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View dropDownView;
        if (position == 0) {
            TextView emptyDropDown = new TextView(getContext());
            dropDownView = emptyDropDown;
            emptyDropDown.setHeight(0);
            emptyDropDown.setVisibility(View.GONE);
        } else {
            // Passing null instead of convertView keeps a recycled zero-height placeholder view
            // from being reused for a real entry.
            dropDownView = super.getDropDownView(position, null, parent);
        }

        // Applied on every call, so the open list's vertical scroll bar stays hidden.
        parent.setVerticalScrollBarEnabled(false);
        return dropDownView;
    }

}
