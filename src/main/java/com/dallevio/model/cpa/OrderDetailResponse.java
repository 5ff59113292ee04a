/*
 * Wraps a single OrderDetail as a parcelable response. The fields of BwsDetailedBase are written
 * first and the order after them, and the Parcel constructor reads them back in that same
 * sequence.
 */
package com.dallevio.model.cpa;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallevio.model.BwsDetailedBase;

public class OrderDetailResponse extends BwsDetailedBase {

    private OrderDetail userOrder;

	public OrderDetail getUserOrder() {
		return userOrder;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeParcelable(this.userOrder, flags);
	}

	public OrderDetailResponse() {
	}

	protected OrderDetailResponse(Parcel in) {
		super(in);
		// Must run after super(in), so the base fields are consumed before the nested order.
		this.userOrder = in.readParcelable(OrderDetail.class.getClassLoader());
	}

	public static final Parcelable.Creator<OrderDetailResponse> CREATOR = new OrderDetailResponseCreator();
}
