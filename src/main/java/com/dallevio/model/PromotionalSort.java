/*
 * Holds a sort option for a promotion list, made of a string id, a label and a selected flag, and
 * copies them through a Parcel in that order.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PromotionalSort implements Parcelable {

    private String id;
    private String label;
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * The text the home card's spinner shows.
     */
    @Override
    public String toString() {
        // Gives the label unchanged, so an unset label gives null.
        return label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Reading must follow the same order: two strings, then the byte. Because id and label are
        // both strings, a swap on one side would exchange them with no error.
        dest.writeString(this.id);
        dest.writeString(this.label);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    public PromotionalSort() {
    }

    protected PromotionalSort(Parcel in) {
        this.id = in.readString();
        this.label = in.readString();
        this.selected = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PromotionalSort> CREATOR = new Parcelable.Creator<PromotionalSort>() {
        @Override
        public PromotionalSort createFromParcel(Parcel source) {
            return new PromotionalSort(source);
        }

        @Override
        public PromotionalSort[] newArray(int size) {
            return new PromotionalSort[size];
        }
    };
}
