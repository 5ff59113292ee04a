/*
 * Bundles a rating id, a star count, a SellerRatingSummary and a total count, and flattens them
 * into a Parcel with the summary nested between the ints.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

public class EbitRating implements Parcelable {

    private int id;
    private int star;
    private SellerRatingSummary summary;
    private int totalRatings;

    public int getId() {
        return id;
    }

    public int getStar() {
        return star;
    }

    public SellerRatingSummary getSummary() {
        return summary;
    }

    public int getTotalRatings() {
        return totalRatings;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.star);
        // The summary sits between star and totalRatings in the stream, so the constructor must
        // read it at the same point. Moving it on one side only would misread totalRatings.
        dest.writeParcelable(this.summary, flags);
        dest.writeInt(this.totalRatings);
    }

    public EbitRating() {
    }

    protected EbitRating(Parcel in) {
        this.id = in.readInt();
        this.star = in.readInt();
        // SellerRatingSummary's class loader resolves the class name stored by writeParcelable.
        this.summary = in.readParcelable(SellerRatingSummary.class.getClassLoader());
        this.totalRatings = in.readInt();
    }

    public static final Parcelable.Creator<EbitRating> CREATOR = new Parcelable.Creator<EbitRating>() {
        @Override
        public EbitRating createFromParcel(Parcel source) {
            return new EbitRating(source);
        }

        @Override
        public EbitRating[] newArray(int size) {
            return new EbitRating[size];
        }
    };
}
