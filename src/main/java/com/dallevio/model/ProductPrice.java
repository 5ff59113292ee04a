/*
 * Extends BwsDetailedBase with a public product id and its price, and appends both to the base
 * class's Parcel form.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductPrice extends BwsDetailedBase {
	public long id;
	public Price priceOf;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The base class writes its fields first, and the Parcel constructor calls super(in)
		// first, so both sides line up. The id and price must follow in this order on each side.
		super.writeToParcel(dest, flags);
		dest.writeLong(this.id);
		dest.writeParcelable(this.priceOf, flags);
	}

	public ProductPrice() {
	}

	protected ProductPrice(Parcel in) {
		super(in);
		this.id = in.readLong();
		this.priceOf = in.readParcelable(Price.class.getClassLoader());
	}

	public static final Parcelable.Creator<ProductPrice> CREATOR = new Parcelable.Creator<ProductPrice>() {
		@Override
		public ProductPrice createFromParcel(Parcel source) {
			return new ProductPrice(source);
		}

		@Override
		public ProductPrice[] newArray(int size) {
			return new ProductPrice[size];
		}
	};
}
