/*
 * Holds three strings, a title, a description and a link, exposes them read-only through getters
 * and writes them to a Parcel. CancelationCauseCreator rebuilds instances through the protected
 * constructor.
 */
package com.dallevio.model.cpa;

import android.os.Parcel;
import android.os.Parcelable;

public class CancelationCause implements Parcelable {
    private String cancelationTitle;
    private String cancelationDescription;
    private String cancelationLinkNewSearch;

    public String getCancelationTitle() {
        return cancelationTitle;
    }

    public String getCancelationDescription() {
        return cancelationDescription;
    }

    public String getCancelationLinkNewSearch() {
        return cancelationLinkNewSearch;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cancelationTitle);
        dest.writeString(this.cancelationDescription);
        dest.writeString(this.cancelationLinkNewSearch);
    }

    public CancelationCause() {
    }

    /**
     * Reads the strings in the order writeToParcel writes them. All three are strings, so swapping
     * two reads would silently swap their values instead of failing.
     */
    protected CancelationCause(Parcel in) {
        this.cancelationTitle = in.readString();
        this.cancelationDescription = in.readString();
        this.cancelationLinkNewSearch = in.readString();
    }

    public static final Parcelable.Creator<CancelationCause> CREATOR = new CancelationCauseCreator();
}
