/*
 * Response payload carrying a list of BwsCollection entries on top of BwsDetailedBase. It is made
 * parcelable by writing the base fields and then the typed list, and reading them back in the same
 * order in the Parcel constructor that CREATOR uses.
 */
package com.dallevio.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallevio.model.BwsCollection;
import com.dallevio.model.BwsDetailedBase;

import java.util.List;

public class WishListResponse extends BwsDetailedBase {

	List<BwsCollection> lists;

	public List<BwsCollection> getLists() {
		return lists;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeTypedList(this.lists);
	}

	public WishListResponse() {
	}

	protected WishListResponse(Parcel in) {
		super(in);
		// createTypedArrayList rebuilds each element through BwsCollection.CREATOR, so the list
		// order written by writeTypedList is kept.
		this.lists = in.createTypedArrayList(BwsCollection.CREATOR);
	}

	public static final Parcelable.Creator<WishListResponse> CREATOR = new Parcelable.Creator<WishListResponse>() {
		public WishListResponse createFromParcel(Parcel source) {
			return new WishListResponse(source);
		}

		public WishListResponse[] newArray(int size) {
			return new WishListResponse[size];
		}
	};
}
