/*
 * Holds a free text filter: its id and label, the typed text (which can be set), and two flags.
 * All five fields pass through a Parcel in order, with both booleans packed as single bytes.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Free text filter: the id is the URL part that goes before the typed text.
 */
public class FilterQuery implements Parcelable {

    private String id;
    private String label;
    private String text;
    private boolean allow;
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getText() {
        return text;
    }

    /**
     * Only the text has a setter. writeToParcel stores it exactly as set, including null.
     */
    public void setText(String text) {
        this.text = text;
    }

    public boolean isAllow() {
        return allow;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.label);
        dest.writeString(this.text);
        // allow and selected are written back to back as bytes. Swapping their order on one side
        // only would exchange the two flags without raising any error.
        dest.writeByte(this.allow ? (byte) 1 : (byte) 0);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    public FilterQuery() {
    }

    protected FilterQuery(Parcel in) {
        this.id = in.readString();
        this.label = in.readString();
        this.text = in.readString();
        this.allow = in.readByte() != 0;
        this.selected = in.readByte() != 0;
    }

    public static final Parcelable.Creator<FilterQuery> CREATOR = new Parcelable.Creator<FilterQuery>() {
        @Override
        public FilterQuery createFromParcel(Parcel source) {
            return new FilterQuery(source);
        }

        @Override
        public FilterQuery[] newArray(int size) {
            return new FilterQuery[size];
        }
    };
}
