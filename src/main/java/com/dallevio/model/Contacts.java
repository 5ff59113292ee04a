/*
 * Holds one contact entry as a label, a value and a link, all strings with getters only, and
 * copies them through a Parcel in that fixed order.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Contacts implements Parcelable {

    private String label;
    private String value;
    private String link;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public String getLink() {
        return link;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.label);
        dest.writeString(this.value);
        dest.writeString(this.link);
    }

    public Contacts() {
    }

    protected Contacts(Parcel in) {
        this.label = in.readString();
        this.value = in.readString();
        this.link = in.readString();
    }

    public static final Parcelable.Creator<Contacts> CREATOR = new Parcelable.Creator<Contacts>() {
        @Override
        public Contacts createFromParcel(Parcel source) {
            return new Contacts(source);
        }

        @Override
        public Contacts[] newArray(int size) {
            return new Contacts[size];
        }
    };
}
