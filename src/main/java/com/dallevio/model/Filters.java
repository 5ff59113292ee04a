/*
 * Holds the filter groups offered for a result list, along with reputation, store, price-range and
 * free-text query filters, and can be passed between Android components as a Parcelable.
 * getAllSelectedFilters turns the current selections into one summary line. It reads selections
 * from the model objects, except for the price range, whose chosen values are read from a TextView
 * in the supplied view tree.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

import java.util.ArrayList;
import java.util.List;

public class Filters implements Parcelable {
    public static final Creator<Filters> CREATOR = new Creator<Filters>() {
        @Override
        public final Filters createFromParcel(Parcel in) {
            return new Filters(in);
        }

        @Override
        public final Filters[] newArray(int size) {
            return new Filters[size];
        }
    };
    private String link;
    private List<FilterSpec> list;
    private FilterSpec reputation;
    private FilterSpec store;
    private PriceRange priceRange;
    private FilterQuery query;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public List<FilterSpec> getList() {
        // A null list yields a fresh empty list that is not stored back.
        return list == null ? new ArrayList<FilterSpec>() : list;
    }

    public void setList(List<FilterSpec> list) {
        this.list = list;
    }

    public void setReputation(FilterSpec reputation) {
        this.reputation = reputation;
    }

    public FilterSpec getReputation() {
        return reputation;
    }

    public PriceRange getPriceRange() {
        return priceRange;
    }

    public void setPriceRange(PriceRange priceRange) {
        this.priceRange = priceRange;
    }

    public FilterSpec getStore() {
        return store;
    }

    public FilterQuery getQuery() {
        return query;
    }

    public void setQuery(FilterQuery q) {
        query = q;
    }

    /**
     * Builds the summary by appending, in order, the optional label, each group in list, each
     * selected reputation item, the query and the price range, separating blocks with " / ".
     * Example with no label, group Marca with A and B selected, and group Cor with Preto selected:
     * "Marca: A, B / Cor: Preto". viewGroup must not be null, since the price-range view is looked
     * up in it.
     */
    public String getAllSelectedFilters(ViewGroup viewGroup, String label) {
        final StringBuilder selectedFilters = new StringBuilder();
        if (!TextUtils.isEmpty(label))
            selectedFilters.append(label);

        if (list != null) {
            for (int i = 0; i < list.size(); ++i) {
                FilterSpec filterSpec = list.get(i);
                boolean firstSelected = true;
                // getItems is called on each pass, so a group with a null item list is simply
                // skipped.
                for (int ii = 0; ii < filterSpec.getItems().size(); ++ii) {
                    FilterItems item = filterSpec.getItems().get(ii);
                    if (item.isSelected()) {
                        //adiciona o sumario para a primeira categoria usando o label principal ex. "Categoria:"
                        //os demais itens selecionados são separados por vírgula
                        if (firstSelected) {
                            firstSelected = false;
                            // A group label is written before the group's first selected
                            // item. Later selected items get just a ", " prefix.
                            if (i > 0 && !TextUtils.isEmpty(selectedFilters.toString())) {
                                selectedFilters.append(" / ");
                            }
                            selectedFilters.append(filterSpec.getLabel());
                            selectedFilters.append(": ");
                        } else {
                            if (!TextUtils.isEmpty(selectedFilters.toString())) {
                                selectedFilters.append(", ");
                            }
                        }
                        selectedFilters.append(item.getLabel());
                    }
                }
            }
        }

        if (reputation != null) {
            // Unlike list groups, every selected reputation item gets its own " / label: item"
            // block.
            for (int i = 0; i < reputation.getItems().size(); ++i) {
                FilterItems item = reputation.getItems().get(i);
                if (item.isSelected()) {
                    if (!TextUtils.isEmpty(selectedFilters.toString())) {
                        selectedFilters.append(" / ");
                    }
                    selectedFilters.append(reputation.getLabel());
                    selectedFilters.append(": ");
                    selectedFilters.append(item.getLabel());
                }
            }
        }


        // The query counts only when it is both allowed and selected; its label is followed
        // directly by its text, with no ": " between them.
        if (query != null) {
            if (query.isAllow()) {
                if (query.isSelected()) {
                    if (!TextUtils.isEmpty(selectedFilters)) {
                        selectedFilters.append(" / ");
                    }
                    selectedFilters.append(query.getLabel());
                    selectedFilters.append(query.getText());
                }
            }
        }

        // If this view tree does not contain the price-range layout, the price part is left out.
        View filterPriceRange = viewGroup.findViewById(R.id.filter_by_price_range);
        if (priceRange != null && priceRange.isAllow() && filterPriceRange != null) {
            TextView tvMinPrice = (TextView) filterPriceRange.findViewById(R.id.tv_filter_selected_values);
            if (tvMinPrice != null) {
                // The price part is added only when the TextView shows some text; its wording
                // comes from the view, not from priceRange.
                if (!TextUtils.isEmpty(tvMinPrice.getText())) {
                    if (!TextUtils.isEmpty(selectedFilters)) {
                        selectedFilters.append(" / ");
                    }
                    selectedFilters.append(priceRange.getLabel());
                    selectedFilters.append(": ");
                    selectedFilters.append(tvMinPrice.getText());
                }
            }
        }

        return selectedFilters.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.link);
        dest.writeTypedList(this.list);
        dest.writeParcelable(this.reputation, flags);
        dest.writeParcelable(this.store, flags);
        dest.writeParcelable(this.priceRange, flags);
        dest.writeParcelable(this.query, flags);
    }

    public Filters() {
    }

    protected Filters(Parcel in) {
        this.link = in.readString();
        this.list = in.createTypedArrayList(FilterSpec.CREATOR);
        // Each nested Parcelable is read with its own class's loader, in the order it was written.
        this.reputation = in.readParcelable(FilterSpec.class.getClassLoader());
        this.store = in.readParcelable(FilterSpec.class.getClassLoader());
        this.priceRange = in.readParcelable(PriceRange.class.getClassLoader());
        this.query = in.readParcelable(FilterQuery.class.getClassLoader());
    }
}
