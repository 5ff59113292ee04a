/*
 * Represents one value in a filter list, with a count and a changeable selected flag, and saves
 * all of it to a Parcel so the selection is kept when the object is passed along. The nullable
 * externalId uses writeValue, which records a type tag so that null can be told apart from a
 * number.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One selectable value of a filter. The id is the URL part FiltersUrlBuilder appends when it is
 * selected; externalId is the rating stamp shown beside it, when any.
 */
public class FilterItems implements Parcelable {

    private String id;
    private String label;
    /**
     * Kept as Integer rather than int so that a missing stamp stays null instead of becoming 0.
     */
    private Integer externalId;
    private int quantity;
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public Integer getExternalId() {
        return externalId;
    }

    public int getQuantity() {
        return quantity;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Only selected has a setter. The next writeToParcel saves its current value as a 1 or 0 byte.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.label);
        dest.writeValue(this.externalId);
        dest.writeInt(this.quantity);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    public FilterItems() {
    }

    protected FilterItems(Parcel in) {
        this.id = in.readString();
        this.label = in.readString();
        // readValue returns an Object that is either null or the Integer that writeValue stored,
        // so this cast matches what was written.
        this.externalId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.quantity = in.readInt();
        this.selected = in.readByte() != 0;
    }

    public static final Parcelable.Creator<FilterItems> CREATOR = new Parcelable.Creator<FilterItems>() {
        @Override
        public FilterItems createFromParcel(Parcel source) {
            return new FilterItems(source);
        }

        @Override
        public FilterItems[] newArray(int size) {
            return new FilterItems[size];
        }
    };
}
