/*
 * Parcelable signup request with name, email, password and opt-in flag, all set in a single
 * constructor call on top of the BwsDetailedBase fields. writeToParcel and the Parcel constructor
 * handle the base fields first and then these four in the same order. CREATOR uses that
 * constructor to rebuild an instance from a parcel.
 */
package com.dallevio.model.request;

import android.os.Parcel;

import com.dallevio.model.BwsDetailedBase;

public class SignupRequest extends BwsDetailedBase {

    private String name;
    private String email;
    private String password;
    private boolean optin;

    public SignupRequest(String name, String email, String password, boolean optin) {
        this.name = name;
        this.email = email;
        this.password = password;
        this.optin = optin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
        dest.writeString(this.email);
        dest.writeString(this.password);
        // The boolean is written as one byte, 1 or 0, and reading treats any nonzero byte as true.
        dest.writeByte(this.optin ? (byte) 1 : (byte) 0);
    }

    protected SignupRequest(Parcel in) {
        super(in);
        this.name = in.readString();
        this.email = in.readString();
        this.password = in.readString();
        this.optin = in.readByte() != 0;
    }

    public static final Creator<SignupRequest> CREATOR = new Creator<SignupRequest>() {
        public SignupRequest createFromParcel(Parcel source) {
            return new SignupRequest(source);
        }

        public SignupRequest[] newArray(int size) {
            return new SignupRequest[size];
        }
    };
}
