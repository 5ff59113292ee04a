/*
 * Holds a specification label with a list of string values, offers the values joined into one
 * string, and copies both through a Parcel as a string and a string list.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

public class SpecItem implements Parcelable {

    private String label;
    private List<String> value;

    public String getLabel() {
        return label;
    }

    public List<String> getValue() {
        return value;
    }

    /**
     * The values joined by ", ".
     */
    public String getValuesAsString() {
        // A null list and an empty list both give an empty string. A list holding 8 GB and 16 GB
        // gives the text 8 GB, 16 GB.
        return value == null ? "" : TextUtils.join(", ", value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.label);
        dest.writeStringList(this.value);
    }

    public SpecItem() {
    }

    protected SpecItem(Parcel in) {
        this.label = in.readString();
        this.value = in.createStringArrayList();
    }

    public static final Parcelable.Creator<SpecItem> CREATOR = new Parcelable.Creator<SpecItem>() {
        @Override
        public SpecItem createFromParcel(Parcel source) {
            return new SpecItem(source);
        }

        @Override
        public SpecItem[] newArray(int size) {
            return new SpecItem[size];
        }
    };
}
