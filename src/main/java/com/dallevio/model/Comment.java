/*
 * Holds one comment of a ticket as four public strings and moves it between Android components as
 * a Parcel. writeToParcel and the Parcel constructor handle the fields in the same order (author,
 * date, time, text), because the Parcel stream keeps no field names.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A comment of a protection ticket; author is SERVICE for the answers of the service.
 */
public class Comment implements Parcelable {

    public String author;
    public String date;
    public String time;
    public String commentText;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.author);
        dest.writeString(this.date);
        dest.writeString(this.time);
        dest.writeString(this.commentText);
    }

    public Comment() {
    }

    protected Comment(Parcel in) {
        this.author = in.readString();
        this.date = in.readString();
        this.time = in.readString();
        this.commentText = in.readString();
    }

    /**
     * Android looks up a field with exactly this name to rebuild a Comment from a Parcel.
     */
    public static final Parcelable.Creator<Comment> CREATOR = new Parcelable.Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel source) {
            return new Comment(source);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };
}
