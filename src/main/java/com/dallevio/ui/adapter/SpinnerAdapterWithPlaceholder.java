/*
 * Spinner adapter whose first entry acts as a placeholder. The closed spinner shows the
 * placeholder in a muted color, and the dropdown hides that entry. getRealPosition converts an
 * item's list index into its index among the real options.
 */
package com.dallevio.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

public class SpinnerAdapterWithPlaceholder extends ArrayAdapter<CharSequence> {

    public SpinnerAdapterWithPlaceholder(Context context, int textViewResourceId, CharSequence[] objects) {
        super(context, textViewResourceId, objects);
    }

    /**
     * Loads the entries from a string-array resource; the first element of the array becomes the
     * placeholder.
     */
    public static SpinnerAdapterWithPlaceholder createFromResource(Context context, int textArrayResId, int textViewResId) {
        CharSequence[] strings = context.getResources().getStringArray(textArrayResId);
        return new SpinnerAdapterWithPlaceholder(context, textViewResId, strings);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);

        // Only the placeholder at index 0 is recolored; other entries keep the layout's text
        // color.
        if (position == 0) {

            ((TextView) v).setTextColor(getContext().getResources().getColor(R.color.divider_color));
        }
       return v;
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view;

        if (position == 0) {

            // Hide it
            TextView textView = new TextView(getContext());
            view = textView;
            textView.setHeight(0);
            textView.setVisibility(View.GONE);
        } else {
            // Passing null instead of convertView stops a recycled view, possibly the hidden
            // zero-height placeholder, from being reused for a real entry.
            view = super.getDropDownView(position, null, parent);
        }
        parent.setVerticalScrollBarEnabled(false);

        return view;
    }

    public int getRealPosition(CharSequence item){
        // Subtracts one for the placeholder: the item at list index 3 is real option 2. An item
        // that is not in the list makes getPosition return -1, so the result is -2.
        return getPosition(item) - 1;
    }
}
