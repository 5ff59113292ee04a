/*
 * Carries a promotion's badge URL and campaign name, exposed only through getters, and moves them
 * through a Parcel as two strings.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Promotion implements Parcelable {
    private String badgeUrl;
    private String campaignName;

    public String getBadgeUrl() {
        return badgeUrl;
    }

    public String getCampaignName() {
        return campaignName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // badgeUrl comes before campaignName here and in the Parcel constructor. Because both are
        // strings, swapping only one side would silently exchange the two values.
        dest.writeString(this.badgeUrl);
        dest.writeString(this.campaignName);
    }

    public Promotion() {
    }

    protected Promotion(Parcel in) {
        this.badgeUrl = in.readString();
        this.campaignName = in.readString();
    }

    public static final Parcelable.Creator<Promotion> CREATOR = new Parcelable.Creator<Promotion>() {
        @Override
        public Promotion createFromParcel(Parcel source) {
            return new Promotion(source);
        }

        @Override
        public Promotion[] newArray(int size) {
            return new Promotion[size];
        }
    };
}
