/*
 * Carries one boolean, exists, on top of the BwsDetailedBase fields and parcels it right after
 * them, so the write order and the read order must stay matched.
 */
package com.dallevio.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallevio.model.BwsDetailedBase;

public class EmailVerifyResponse extends BwsDetailedBase {

	private boolean exists;

	public boolean isExists() {
		return this.exists;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// The flag goes into the Parcel as a single byte, 1 or 0, and the Parcel constructor
		// treats any non-zero byte as true.
		dest.writeByte(this.exists ? (byte) 1 : (byte) 0);
	}

	public EmailVerifyResponse() {}

	protected EmailVerifyResponse(Parcel in) {
		super(in);
		this.exists = in.readByte() != 0;
	}

	public static final Parcelable.Creator<EmailVerifyResponse> CREATOR =
	new Parcelable.Creator<EmailVerifyResponse>() {
		public EmailVerifyResponse createFromParcel(final Parcel source) {
			return new EmailVerifyResponse(source);
		}

		public EmailVerifyResponse[] newArray(final int size) {
			return new EmailVerifyResponse[size];
		}
	};
}
