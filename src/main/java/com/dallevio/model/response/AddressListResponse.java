/*
 * Holds a list of Address objects read from the JSON key "addressList" and moves it through an
 * Android Parcel after the fields that BwsDetailedBase handles. writeToParcel and the Parcel
 * constructor must keep the same order: base fields first, then the list.
 */
package com.dallevio.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallevio.model.Address;
import com.dallevio.model.BwsDetailedBase;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AddressListResponse extends BwsDetailedBase {

    @SerializedName(value="addressList")
    private List<Address> addresses;

    public List<Address> getAddresses() {
        // Returns a new empty list when the field is null, so callers never see null. Items added
        // to that list are not kept in the response.
        return this.addresses != null ? this.addresses : new ArrayList<Address>();
    }

    /* Parcelable */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(addresses);
    }

    public AddressListResponse() {
    }

    protected AddressListResponse(Parcel in) {
        super(in);
        this.addresses = in.createTypedArrayList(Address.CREATOR);
    }

    public static final Parcelable.Creator<AddressListResponse> CREATOR = new Parcelable.Creator<AddressListResponse>() {
        public AddressListResponse createFromParcel(Parcel source) {
            return new AddressListResponse(source);
        }

        public AddressListResponse[] newArray(int size) {
            return new AddressListResponse[size];
        }
    };
}
