/*
 * Describes one filter group for the filters screen: a label, a list of selectable items and two
 * flags, carried between Android components as a Parcelable.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FilterSpec implements Parcelable {

    public static final Creator<FilterSpec> CREATOR = new Creator<FilterSpec>() {
        @Override
        public final FilterSpec createFromParcel(Parcel in) {
            return new FilterSpec(in);
        }

        @Override
        public final FilterSpec[] newArray(int size) {
            return new FilterSpec[size];
        }
    };
    private String label;
    private boolean isMultiSelectable;
    private List<FilterItems> items;
    private boolean allow;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<FilterItems> getItems() {
        // A null list yields a fresh empty list, so items added to the returned list are not kept.
        return items == null ? new ArrayList<FilterItems>() : items;
    }

    public boolean isMultiSelectable() {
        return isMultiSelectable;
    }

    public void setItems(List<FilterItems> items) {
        this.items = items;
    }

    public boolean isAllow() {
        return allow;
    }

    /**
     * Stops at the first selected item it finds.
     */
    public boolean hasFilterItemSelected() {
        boolean selected = false;
        for (FilterItems item : items) {
            if (item.isSelected()) {
                selected = true;
                break;
            }
        }
        return selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.label);
        dest.writeByte(this.isMultiSelectable ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.items);
        dest.writeByte(this.allow ? (byte) 1 : (byte) 0);
    }

    public FilterSpec() {
    }

    protected FilterSpec(Parcel in) {
        this.label = in.readString();
        this.isMultiSelectable = in.readByte() != 0;
        // Rebuilds items as an ArrayList using the FilterItems creator, mirroring writeTypedList.
        this.items = in.createTypedArrayList(FilterItems.CREATOR);
        this.allow = in.readByte() != 0;
    }
}
