/*
 * Carries one menu action as four strings and moves it between components as a Parcel.
 * writeToParcel and the Parcel constructor keep the same field order (type, label, link, text),
 * because a Parcel is read back by position. No setter exists, so the Parcel constructor is the
 * only code here that assigns the fields.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An item of the more options menu, e.g. share (with text) or price_history (with link).
 */
public class Action implements Parcelable {

    private String type;
    private String label;
    private String link;
    private String text;

    public String getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    public String getLink() {
        return link;
    }

    public String getText() {
        return text;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match Action(Parcel); writeString takes null, so an absent link or text
        // comes back as null.
        dest.writeString(this.type);
        dest.writeString(this.label);
        dest.writeString(this.link);
        dest.writeString(this.text);
    }

    public Action() {
    }

    protected Action(Parcel in) {
        this.type = in.readString();
        this.label = in.readString();
        this.link = in.readString();
        this.text = in.readString();
    }

    public static final Parcelable.Creator<Action> CREATOR = new Parcelable.Creator<Action>() {
        @Override
        public Action createFromParcel(Parcel source) {
            return new Action(source);
        }

        @Override
        public Action[] newArray(int size) {
            return new Action[size];
        }
    };
}
