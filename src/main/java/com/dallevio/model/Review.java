/*
 * Holds one user review as four strings and an int rating, exposed by getters, and copies it
 * through a Parcel: author, avatar, comment and date, then the rating.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user review of a product. The rating is a whole number of stars.
 */
public class Review implements Parcelable {

    private String author;
    private String avatar;
    private String comment;
    /**
     * Stored as ready-made text. This class neither parses nor formats it.
     */
    private String formattedDate;
    private int rating;

    public String getAuthor() {
        return author;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getComment() {
        return comment;
    }

    public String getFormattedDate() {
        return formattedDate;
    }

    public int getRating() {
        return rating;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.author);
        dest.writeString(this.avatar);
        dest.writeString(this.comment);
        dest.writeString(this.formattedDate);
        // The rating goes last as an int. With four strings ahead of it, any change in their count
        // or order on one side would make readInt read the wrong part of the stream and give a
        // wrong rating.
        dest.writeInt(this.rating);
    }

    public Review() {
    }

    protected Review(Parcel in) {
        this.author = in.readString();
        this.avatar = in.readString();
        this.comment = in.readString();
        this.formattedDate = in.readString();
        this.rating = in.readInt();
    }

    public static final Parcelable.Creator<Review> CREATOR = new Parcelable.Creator<Review>() {
        @Override
        public Review createFromParcel(Parcel source) {
            return new Review(source);
        }

        @Override
        public Review[] newArray(int size) {
            return new Review[size];
        }
    };
}
