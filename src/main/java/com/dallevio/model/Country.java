/*
 * Holds a country code and its label as public strings and passes them through a Parcel, code
 * first, then label.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Country implements Parcelable {

    public String code;
    public String label;

    /**
     * There is no no-argument constructor, so callers create a Country with both strings given
     * here. Neither string is checked for null.
     */
    public Country(String code, String label) {
        this.code = code;
        this.label = label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.label);
    }

    protected Country(Parcel in) {
        this.code = in.readString();
        this.label = in.readString();
    }

    public static final Parcelable.Creator<Country> CREATOR = new Parcelable.Creator<Country>() {
        @Override
        public Country createFromParcel(Parcel source) {
            return new Country(source);
        }

        @Override
        public Country[] newArray(int size) {
            return new Country[size];
        }
    };
}
