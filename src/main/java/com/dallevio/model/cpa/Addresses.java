package com.dallevio.model.cpa;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallevio.model.Address;

import java.util.ArrayList;
import java.util.List;

public class Addresses implements Parcelable {
    private List<Address> options;

    public List<Address> getOptions() {
        return options;
    }

    /**
     * Returns the first option flagged selected. If none is flagged, it flags the first option, so
     * later calls return that same option. Returns null when there is no options list or it is empty.
     */
    public Address getSelected() {
        if (options != null && !options.isEmpty()) {
            for (Address address : options) {
                if (address.isSelected()) {
                    return address;
                }
            }

            // Nothing selected yet: mark and return the first option
            options.get(0).setSelected(true);
            return options.get(0);
        } else {
            return null;
        }
    }

    /**
     * Options not flagged selected. Returns null, not an empty list, when options is null.
     */
    public List<Address> getUnselectedOptions() {
        List<Address> result = null;
        if (options != null) {
            result = new ArrayList<>();
            for (Address address : options)
                if (!address.isSelected())
                    result.add(address);
        }
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.options);
    }

    public Addresses() {
    }

    protected Addresses(Parcel in) {
        // readList fills an existing list rather than returning one, so the list is created here
        // first.
        this.options = new ArrayList<>();
        in.readList(this.options, Address.class.getClassLoader());
    }

    public static final Parcelable.Creator<Addresses> CREATOR = new AddressesCreator();
}
