/*
 * Reply of passwordRecovery with no fields of its own; everything it holds comes from
 * BwsDetailedBase. writeToParcel and the Parcel constructor only delegate to the base class, and
 * CREATOR rebuilds this concrete type rather than the base.
 */
package com.dallevio.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallevio.model.BwsDetailedBase;

public class PasswordRecoveryResponse extends BwsDetailedBase {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added here must be written after this call and read after super(in).
        super.writeToParcel(dest, flags);
    }

    public PasswordRecoveryResponse() {
    }

    protected PasswordRecoveryResponse(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<PasswordRecoveryResponse> CREATOR = new Parcelable.Creator<PasswordRecoveryResponse>() {
        @Override
        public PasswordRecoveryResponse createFromParcel(Parcel source) {
            return new PasswordRecoveryResponse(source);
        }

        @Override
        public PasswordRecoveryResponse[] newArray(int size) {
            return new PasswordRecoveryResponse[size];
        }
    };
}
