/*
 * Wraps one Address in a BwsDetailedBase reply; searchAddress, saveAddress and deleteAddress all
 * return this type. The base class writes its fields first, and the Parcel constructor reads them
 * back through super(in) before the address, so both orders line up. The address is written with
 * its class name and read with the Address class loader.
 */
package com.dallevio.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallevio.model.Address;
import com.dallevio.model.BwsDetailedBase;

public class AddressResponse extends BwsDetailedBase {

    private Address address;

    public Address getAddress() {
        return address;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.address, flags);
    }

    public AddressResponse() {
    }

    protected AddressResponse(Parcel in) {
        super(in);
        this.address = in.readParcelable(Address.class.getClassLoader());
    }

    public static final Parcelable.Creator<AddressResponse> CREATOR = new Parcelable.Creator<AddressResponse>() {
        @Override
        public AddressResponse createFromParcel(Parcel source) {
            return new AddressResponse(source);
        }

        @Override
        public AddressResponse[] newArray(int size) {
            return new AddressResponse[size];
        }
    };
}
