/*
 * Wraps a list of countries and carries it through a Parcel as a typed list, which is rebuilt with
 * Country.CREATOR.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Configuration implements Parcelable {

    private List<Country> countries;

    public List<Country> getCountries() {
        return countries;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes only each Country's fields, not its class name, so the reading
        // side must name Country.CREATOR. A null list is written as a marker and read back as
        // null.
        dest.writeTypedList(this.countries);
    }

    public Configuration() {
    }

    protected Configuration(Parcel in) {
        this.countries = in.createTypedArrayList(Country.CREATOR);
    }

    public static final Parcelable.Creator<Configuration> CREATOR = new Parcelable.Creator<Configuration>() {
        @Override
        public Configuration createFromParcel(Parcel source) {
            return new Configuration(source);
        }

        @Override
        public Configuration[] newArray(int size) {
            return new Configuration[size];
        }
    };
}
