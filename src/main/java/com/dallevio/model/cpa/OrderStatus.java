/*
 * Holds one order status entry (status text, messages, numeric code, label, and checked/current
 * flags) and moves it across a Parcel. writeToParcel and the Parcel constructor must list the
 * fields in the same order, because Parcel data carries no field names.
 */
package com.dallevio.model.cpa;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderStatus implements Parcelable {

	private String status;
	private String message;
	private int code;
	private String pushMessage;
	private boolean checked;
	private String label;
	private boolean current;

	public String getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public int getCode() {
		return code;
	}

	public String getPushMessage() {
		return pushMessage;
	}

	public boolean isChecked() {
		return this.checked;
	}

	public String getLabel() {
		return label;
	}

	public boolean isCurrent() {
		return current;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.status);
		dest.writeString(this.message);
		dest.writeInt(this.code);
		dest.writeString(this.pushMessage);
		// Booleans travel as one byte, 1 for true and 0 for false; the reader treats any non-zero
		// byte as true.
		dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
		dest.writeString(this.label);
		dest.writeByte(this.current ? (byte) 1 : (byte) 0);
	}

	public OrderStatus() {
	}
	
	protected OrderStatus(Parcel in) {
		this.status = in.readString();
		this.message = in.readString();
		this.code = in.readInt();
		this.pushMessage = in.readString();
		this.checked = in.readByte() != 0;
		this.label = in.readString();
		this.current = in.readByte() != 0;
	}
	
	public static final Parcelable.Creator<OrderStatus> CREATOR = new OrderStatusCreator();
}
