/*
 * Holds a category with an id, a name and a selected flag, none of which has a setter, and copies
 * them through a Parcel as an int, a string and a byte.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PromotionalCategory implements Parcelable {

    private int id;
    private String name;
    private boolean selected;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * The text the home card's spinner shows.
     */
    @Override
    public String toString() {
        // Returns the name as it is, so an unset name gives null rather than an empty string.
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order int, string, byte must match the Parcel constructor. The boolean becomes 1 or
        // 0, and any non-zero byte reads back as true.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    public PromotionalCategory() {
    }

    protected PromotionalCategory(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.selected = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PromotionalCategory> CREATOR = new Parcelable.Creator<PromotionalCategory>() {
        @Override
        public PromotionalCategory createFromParcel(Parcel source) {
            return new PromotionalCategory(source);
        }

        @Override
        public PromotionalCategory[] newArray(int size) {
            return new PromotionalCategory[size];
        }
    };
}
