/*
 * Parcelable request combining a context enum, a Login profile, a transaction id and an offer id
 * with the BwsDetailedBase fields. Fields are filled through setters after the no-argument
 * constructor. writeToParcel and the Parcel constructor keep the same field order, which CREATOR
 * relies on to restore an instance.
 */
package com.dallevio.model.request;

import android.os.Parcel;

import com.dallevio.constant.BwsContextEnum;
import com.dallevio.model.BwsDetailedBase;
import com.dallevio.model.Login;

public class ProfileRequest extends BwsDetailedBase {

    public void setContext(BwsContextEnum context) {
        this.context = context;
    }

    private BwsContextEnum context;
    private Login profile;
    private String transactionId;
    private String offerId;

    public ProfileRequest() {

    }

    public void setProfile(Login profile) {
        this.profile = profile;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The enum travels as its ordinal, with -1 standing for null, so BwsContextEnum must list
        // its constants in the same order when writing and reading; e.g. ordinal 2 is read back as
        // values()[2].
        dest.writeInt(this.context == null ? -1 : this.context.ordinal());
        dest.writeParcelable(this.profile, flags);
        dest.writeString(this.transactionId);
        dest.writeString(this.offerId);
    }

    protected ProfileRequest(Parcel in) {
        super(in);
        int tmpContext = in.readInt();
        this.context = tmpContext == -1 ? null : BwsContextEnum.values()[tmpContext];
        // Login is read as a nested Parcelable, so its class loader is passed to let Android find
        // Login's CREATOR.
        this.profile = in.readParcelable(Login.class.getClassLoader());
        this.transactionId = in.readString();
        this.offerId = in.readString();
    }

    public static final Creator<ProfileRequest> CREATOR = new Creator<ProfileRequest>() {
        @Override
        public ProfileRequest createFromParcel(Parcel source) {
            return new ProfileRequest(source);
        }

        @Override
        public ProfileRequest[] newArray(int size) {
            return new ProfileRequest[size];
        }
    };
}
