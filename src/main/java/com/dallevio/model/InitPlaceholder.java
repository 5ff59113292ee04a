/*
 * Wraps a single link string in a Parcelable so it can be carried inside InitItem.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

public class InitPlaceholder implements Parcelable {
    public static final Creator<InitPlaceholder> CREATOR = new Creator<InitPlaceholder>() {
        @Override
        public final InitPlaceholder createFromParcel(Parcel in) {
            return new InitPlaceholder(in);
        }

        @Override
        public final InitPlaceholder[] newArray(int size) {
            return new InitPlaceholder[size];
        }
    };
    private String link;

    public String getLink() {
        return link;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The link is the only state, written and read back as one string; a null link survives
        // the round trip.
        dest.writeString(this.link);
    }

    public InitPlaceholder() {
    }

    protected InitPlaceholder(Parcel in) {
        this.link = in.readString();
    }
}
