/*
 * Renders the state of the filter menu and resets it. The summary methods write selected labels,
 * price bounds or query text into a section's tv_filter_selected_values view. The unCheck methods
 * reset the underlying model objects and do not touch any view. updateFixedFilters walks the
 * menu's direct children, collapses each ExpandableLayout, and refreshes the price range and query
 * sections from the Filters model.
 */
package com.dallevio.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

import com.dallevio.model.FilterItems;
import com.dallevio.model.FilterQuery;
import com.dallevio.model.FilterSpec;
import com.dallevio.model.Filters;
import com.dallevio.model.PriceRange;
import com.dallevio.model.PriceRangeItem;
import com.dallevio.ui.widget.ExpandableLayout;

import java.util.List;

public class FiltersUtil {

    /**
     * Summarises a list filter. When items are selected, it shows their labels joined by ", ",
     * puts a check icon on the title and uses green text with a left indent. When nothing is
     * selected, it shows a preview of the first six labels in light color with no icon or indent.
     */
    public static void setSelectedValues(Context context, TextView selectedValues,
                                         TextView title, List<FilterItems> filterItems) {

        StringBuilder stringBuffer = new StringBuilder();
        // The pixel dimension is passed to setPadding, which takes pixels. For example, 16dp at
        // density 2 is 32px of padding.
        int paddingTop = (int) context.getResources().getDimension(R.dimen.margin_default_mtl);
        Drawable check = null;

        int paddingLeft = 0;
        int valuesColor = R.color.color_light;

        // Labels keep list order; for example, items A (selected), B and C (selected) give "A, C".
        for (int i = 0; i < filterItems.size(); i++) {

            FilterItems item = filterItems.get(i);

            if (item.isSelected()) {
                if (!TextUtils.isEmpty(stringBuffer))
                    stringBuffer.append(", ");
                stringBuffer.append(item.getLabel());
            }
        }

        if (!TextUtils.isEmpty(stringBuffer)) {
            check = ContextCompat.getDrawable(context, R.drawable.ic_filter_selected);
            selectedValues.setText(stringBuffer.toString());
            valuesColor = R.color.green;
            paddingLeft = (int) context.getResources().getDimension(R.dimen.filter_spacing_left);

        } else {

            StringBuilder topFilters = new StringBuilder();
            for (int i = 0; i < filterItems.size(); i++) {
                // i <= 5 admits indices 0 through 5, so at most six labels appear in the preview.
                if (i <= 5) {
                    FilterItems item = filterItems.get(i);
                    if (!TextUtils.isEmpty(topFilters))
                        topFilters.append(", ");
                    topFilters.append(item.getLabel());
                }
            }
            selectedValues.setText(topFilters.toString());
        }
        // Passing null when nothing is selected removes a check icon left by an earlier call.
        title.setCompoundDrawablesWithIntrinsicBounds(check, null, null, null);
        selectedValues.setPadding(paddingLeft, paddingTop, 0, 0);
        selectedValues.setTextColor(ContextCompat.getColor(context, valuesColor));
    }

    public static void setPriceRangeSelectedValues(Context context, ViewGroup root, PriceRange priceRangeFilter) {

        TextView selectedValuesTextView = (TextView) root.findViewById(R.id.tv_filter_selected_values);

        // With no text view or no price data, the view is left untouched, including its
        // visibility.
        if (selectedValuesTextView == null || priceRangeFilter == null) {
            return;
        }

        PriceRangeItem filterMin = priceRangeFilter.getPriceMin();
        PriceRangeItem filterMax = priceRangeFilter.getPriceMax();

        if (filterMin == null && filterMax == null) {
            selectedValuesTextView.setVisibility(View.GONE);
            return;
        }

        // A bound counts only when it is selected and its integer part is above zero, so a zero
        // price is treated as unset.
        boolean isFilterMinAdded = filterMin != null &&
                filterMin.isSelected() && filterMin.getPrice().getIntegerPart() > 0;

        boolean isFilterMaxAdded = filterMax != null &&
                filterMax.isSelected() && filterMax.getPrice().getIntegerPart() > 0;

        if (!isFilterMinAdded && !isFilterMaxAdded) {
            selectedValuesTextView.setVisibility(View.GONE);
            return;
        }

        boolean hasMinAndMax = isFilterMinAdded && isFilterMaxAdded;

        if (hasMinAndMax) {
            // With both bounds the text reads as a range such as "<symbol> 100 - <symbol> 500",
            // using the integer parts only.
            selectedValuesTextView.setText(String.format("%s %d - %s %d",
                    filterMin.getPrice().getCurrencySymbol(), filterMin.getPrice().getIntegerPart(),
                    filterMax.getPrice().getCurrencySymbol(), filterMax.getPrice().getIntegerPart()));

        } else if (isFilterMinAdded) {
            // With only a minimum the text is "<symbol> 100" followed by the ou_mais text, colored
            // with the secondary text color through an HTML font tag.
            selectedValuesTextView.setText(Html.fromHtml(
                    filterMin.getPrice().getCurrencySymbol() + " " +
                            filterMin.getPrice().getIntegerPart() +
                            " <font color=" + ContextCompat.getColor(context, R.color.secondary_text) + ">" +
                            context.getString(R.string.ou_mais) + "</font>"));
        } else {
            // With only a maximum the text is the ate string in the secondary color, then
            // "<symbol> 500".
            selectedValuesTextView.setText(
                    Html.fromHtml("<font color=" + ContextCompat.getColor(context, R.color.secondary_text) +
                            ">" + context.getString(R.string.ate) +
                            "</font> " + filterMax.getPrice().getCurrencySymbol() + " " +
                            filterMax.getPrice().getIntegerPart()));
        }

        selectedValuesTextView.setVisibility(View.VISIBLE);
    }

    public static void setQuerySelectedValues(ViewGroup root, FilterQuery queryFilter) {

        TextView selectedValuesTextView = (TextView) root.findViewById(R.id.tv_filter_selected_values);
        EditText queryEditText = (EditText) root.findViewById(R.id.et_query);

        // A null filter and an empty text are treated alike: the summary is cleared and hidden,
        // and the input is emptied.
        boolean hasQuery = (queryFilter != null && !TextUtils.isEmpty(queryFilter.getText()));

        // Either view may be absent from the section; each one is updated only if it is found.
        if (selectedValuesTextView != null) {
            selectedValuesTextView.setText(hasQuery ? queryFilter.getText() : "");
            selectedValuesTextView.setVisibility(hasQuery ? View.VISIBLE : View.GONE);
        }

        if (queryEditText != null) {
            queryEditText.setText(hasQuery ? queryFilter.getText() : "");
        }
    }

    public static void unCheckAll(List<FilterSpec> lstFilterSpecs) {

        if (lstFilterSpecs == null)
            return;

        // Every item of every spec ends unselected; a null list is ignored, but each spec's item
        // list is iterated without a check.
        for (FilterSpec item : lstFilterSpecs) {
            for (FilterItems filterItem : item.getItems()) {
                if (filterItem.isSelected())
                    filterItem.setSelected(false);
            }
        }
    }

    public static void unCheckPriceRange(PriceRange priceRangeFilter) {

        if (priceRangeFilter == null)
            return;

        // Both getPriceMin and getPriceMax are dereferenced, so a non-null range must carry both
        // items; only the prices are nulled, and the selected flags are left as they are.
        if (priceRangeFilter.getPriceMin().getPrice() != null)
            priceRangeFilter.getPriceMin().setPrice(null);

        if (priceRangeFilter.getPriceMax().getPrice() != null)
            priceRangeFilter.getPriceMax().setPrice(null);
    }

    public static void unCheckQuery(FilterQuery queryFilter) {

        // The text is rewritten only when there is something to clear.
        if (queryFilter == null || TextUtils.isEmpty(queryFilter.getText()))
            return;

        queryFilter.setText("");
    }

    public static void updateFixedFilters(Context context, Filters filters, ViewGroup vgContentMenu) {

        if (vgContentMenu == null || filters == null) {
            return;
        }

        final int count = vgContentMenu.getChildCount();

        // Only direct children are inspected, so an ExpandableLayout nested deeper is neither
        // collapsed nor refreshed.
        for (int i = 0; i < count; i++) {

            View view = vgContentMenu.getChildAt(i);

            if (view instanceof ExpandableLayout) {
                ExpandableLayout exapandableView = (ExpandableLayout) view;
                // Every expandable section is collapsed, including sections other than price and
                // query.
                exapandableView.hide();

                // Sections are matched by view id, so these two must carry the ids
                // filter_by_price_range and filter_by_query.
                if (view.getId() == R.id.filter_by_price_range && filters.getPriceRange() != null) {
                    FiltersUtil.setPriceRangeSelectedValues(context, exapandableView, filters.getPriceRange());
                }

                if (view.getId() == R.id.filter_by_query && filters.getQuery() != null) {
                    FiltersUtil.setQuerySelectedValues(exapandableView, filters.getQuery());
                }
            }
        }
    }

}
