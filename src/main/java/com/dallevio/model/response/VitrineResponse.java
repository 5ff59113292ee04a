/*
 * Response payload that adds a product list, an UpdateApplication record, a default session
 * timeout and an Nps object to the fields of BwsDetailedBase, and moves them through an Android
 * Parcel. writeToParcel writes the base fields first and then the four own fields, the Parcel
 * constructor reads them back in that same order, and CREATOR rebuilds instances through that
 * constructor.
 */
package com.dallevio.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallevio.model.BwsDetailedBase;
import com.dallevio.model.Nps;
import com.dallevio.model.Product;
import com.dallevio.model.UpdateApplication;

import java.util.List;

public class VitrineResponse extends BwsDetailedBase {

	private List<Product> products;
	private UpdateApplication updateApplication;
	private int defaultTimeoutSession;
	private Nps nps;

	public List<Product> getProducts() {
		return products;
	}

	public Nps getNps() {
		return nps;
	}

	public UpdateApplication getUpdateApplication() {
		return updateApplication;
	}

	public int getDefaultTimeoutSession() {
		return defaultTimeoutSession;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// Field order here must match the Parcel constructor. A new field has to be written and
		// read at the same position in both, or every later value is read from the wrong bytes.
		dest.writeTypedList(this.products);
		dest.writeParcelable(this.updateApplication, flags);
		dest.writeInt(this.defaultTimeoutSession);
		dest.writeParcelable(this.nps, flags);
	}

	public VitrineResponse() {
	}

	protected VitrineResponse(Parcel in) {
		super(in);
		this.products = in.createTypedArrayList(Product.CREATOR);
		this.updateApplication = in.readParcelable(UpdateApplication.class.getClassLoader());
		this.defaultTimeoutSession = in.readInt();
		this.nps = in.readParcelable(Nps.class.getClassLoader());
	}

	public static final Parcelable.Creator<VitrineResponse> CREATOR = new Parcelable.Creator<VitrineResponse>() {
		public VitrineResponse createFromParcel(Parcel source) {
			return new VitrineResponse(source);
		}

		public VitrineResponse[] newArray(int size) {
			return new VitrineResponse[size];
		}
	};
}
