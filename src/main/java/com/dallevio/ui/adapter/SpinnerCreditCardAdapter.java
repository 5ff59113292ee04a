/*
 * Shows credit card brand marks in a spinner, each as a TextView with the brand's image as its
 * left drawable. The closed view and the dropdown rows both come from getCustomView, so they look
 * the same. The adapter's context must be an Activity, because rows are inflated with the
 * Activity's layout inflater. The inflated layout's root must be a TextView.
 */
package com.dallevio.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dallevio.util.CreditCardBrandMarkUtil;

import java.util.List;

public class SpinnerCreditCardAdapter extends ArrayAdapter<CreditCardBrandMarkUtil.CreditCardBrandMark> {

    /**
     * Kept here because ArrayAdapter does not expose its own copy of the resource ID, and
     * getCustomView inflates this resource itself.
     */
    private int resource;

    public SpinnerCreditCardAdapter(Context context, int resource, List<CreditCardBrandMarkUtil.CreditCardBrandMark> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    /**
     * Bypasses ArrayAdapter's own binding, so no text is set and a row shows only the brand's
     * drawable.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A view with no tag has no holder, so it is inflated fresh rather than cast.
        if (convertView == null || convertView.getTag() == null) {

            holder = new ViewHolder();
            holder.textView = (TextView) ((Activity)getContext()).getLayoutInflater().inflate(resource, parent, false);
            convertView = holder.textView;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CreditCardBrandMarkUtil.CreditCardBrandMark brandMark = getItem(position);

        // The drawable goes in the left slot, and the other three slots are cleared, so a recycled
        // row does not keep an earlier brand's image.
        holder.textView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), brandMark.getImageRes()),
                null,
                null,
                null);

        return convertView;
    }

    static class ViewHolder {
        TextView textView;
    }

}
