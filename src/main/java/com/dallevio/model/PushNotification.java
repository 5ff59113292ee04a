/*
 * Adds a registration id and an opt-in value, both settable strings, to BwsDetailedBase, and
 * extends its Parcel serialization with them.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PushNotification extends BwsDetailedBase {
	private String registrationId;
	private String optin;

	public String getRegistrationId() {
		return registrationId;
	}

	public void setRegistrationId(String registrationId) {
		this.registrationId = registrationId;
	}

	public String getOptin() {
		return optin;
	}

	public void setOptin(String optin) {
		this.optin = optin;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Base fields are written before this class's fields, and the Parcel constructor calls
		// super(in) before reading, so the positional layout stays consistent. registrationId must
		// stay ahead of optin on both sides.
		super.writeToParcel(dest, flags);
		dest.writeString(this.registrationId);
		dest.writeString(this.optin);
	}

	public PushNotification() {
	}

	protected PushNotification(Parcel in) {
		super(in);
		this.registrationId = in.readString();
		this.optin = in.readString();
	}

	public static final Parcelable.Creator<PushNotification> CREATOR = new Parcelable.Creator<PushNotification>() {
		@Override
		public PushNotification createFromParcel(Parcel source) {
			return new PushNotification(source);
		}

		@Override
		public PushNotification[] newArray(int size) {
			return new PushNotification[size];
		}
	};
}
