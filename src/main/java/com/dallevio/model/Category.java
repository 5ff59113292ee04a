/*
 * Holds a category's numeric id, name, link and thumbnail, which are read through getters and
 * parcelled in a fixed order. It also serves as a Linkable.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Category implements Parcelable, Linkable {

    /**
     * A primitive int, so a category with no id set reads as 0, not null.
     */
    private int id;
    private String name;
    private String link;
    private String thumbnail;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int id goes first, then the three strings. Category(Parcel) must read in exactly
        // this order, or every later field shifts.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.link);
        dest.writeString(this.thumbnail);
    }

    public Category() {
    }

    protected Category(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.link = in.readString();
        this.thumbnail = in.readString();
    }

    public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel source) {
            return new Category(source);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
