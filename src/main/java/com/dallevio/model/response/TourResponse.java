/*
 * Wraps a single Tour with the BwsDetailedBase fields and parcels it after them. getTour returns
 * null when no tour was set.
 */
package com.dallevio.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallevio.model.BwsDetailedBase;
import com.dallevio.model.Tour;

public class TourResponse extends BwsDetailedBase {

	private Tour tour;

	public Tour getTour() {
		return tour;
	}

	/*    Parcelable    */

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		super.writeToParcel(dest, flags);
		// writeParcelable records a null tour as a null marker, and readParcelable with the Tour
		// class loader returns null for it.
		dest.writeParcelable(this.tour, flags);
	}

	public TourResponse() {
	}

	protected TourResponse(final Parcel in) {
		super(in);
		this.tour = in.readParcelable(Tour.class.getClassLoader());
	}

	public static final Parcelable.Creator<TourResponse> CREATOR =
	new Parcelable.Creator<TourResponse>() {
		public TourResponse createFromParcel(final Parcel source) {
			return new TourResponse(source);
		}

		public TourResponse[] newArray(final int size) {
			return new TourResponse[size];
		}
	};
}
