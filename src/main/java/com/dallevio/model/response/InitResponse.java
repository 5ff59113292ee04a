/*
 * Holds startup data: lists of items and containers, a Configuration, an Nps, update details, a
 * session timeout and two feature flags. All of it is parcelled after the BwsDetailedBase fields.
 * The Parcel constructor reads every value back in the exact order writeToParcel writes it: two
 * lists, then three nested parcelables, one int and two bytes. A new field must go in at the same
 * position in both methods.
 */
package com.dallevio.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallevio.model.BwsDetailedBase;
import com.dallevio.model.Configuration;
import com.dallevio.model.InitContainer;
import com.dallevio.model.InitItem;
import com.dallevio.model.Nps;
import com.dallevio.model.UpdateApplication;

import java.util.ArrayList;
import java.util.List;

public class InitResponse extends BwsDetailedBase {

	private List<InitItem>          items;
	private ArrayList<InitContainer> containers;
	private Configuration           configuration;
	private Nps                     nps;

	private UpdateApplication updateApplication;

	private int     defaultTimeoutSession;
	private boolean loginSuggestionEnabled;
	private boolean appListingActive;

	public Configuration getConfiguration() {
		return this.configuration;
	}

	public List<InitItem> getItems() {
		// A null items field becomes a new empty list that is not stored. getContainers has no
		// such fallback and returns null when no containers were set.
		return this.items != null ? this.items : new ArrayList<InitItem>();
	}

	public void setItems(final List<InitItem> items) {
		this.items = items;
	}

	public UpdateApplication getUpdateApplication() {
		return this.updateApplication;
	}

	public ArrayList<InitContainer> getContainers() {
		return this.containers;
	}

	public Nps getNps() {
		return nps;
	}

	public int getDefaultTimeoutSession() {
		return defaultTimeoutSession;
	}

	public boolean isLoginSuggestionEnabled() {
		return loginSuggestionEnabled;
	}

	public boolean isAppListingActive() {
		return appListingActive;
	}

	public InitResponse() {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		super.writeToParcel(dest, flags);
		dest.writeTypedList(this.items);
		dest.writeTypedList(this.containers);
		// writeParcelable stores each nested object with its class name. The matching
		// readParcelable call passes that class's loader so the object can be rebuilt. A null
		// object is written as a null marker and read back as null.
		dest.writeParcelable(this.configuration, flags);
		dest.writeParcelable(this.nps, flags);
		dest.writeParcelable(this.updateApplication, flags);
		dest.writeInt(this.defaultTimeoutSession);
		dest.writeByte(this.loginSuggestionEnabled ? (byte) 1 : (byte) 0);
		dest.writeByte(this.appListingActive ? (byte) 1 : (byte) 0);
	}

	protected InitResponse(final Parcel in) {
		super(in);
		this.items = in.createTypedArrayList(InitItem.CREATOR);
		this.containers = in.createTypedArrayList(InitContainer.CREATOR);
		this.configuration = in.readParcelable(Configuration.class.getClassLoader());
		this.nps = in.readParcelable(Nps.class.getClassLoader());
		this.updateApplication = in.readParcelable(UpdateApplication.class.getClassLoader());
		this.defaultTimeoutSession = in.readInt();
		this.loginSuggestionEnabled = in.readByte() != 0;
		this.appListingActive = in.readByte() != 0;
	}

	public static final Parcelable.Creator<InitResponse> CREATOR = new Parcelable.Creator<InitResponse>() {
		public InitResponse createFromParcel(final Parcel source) {
			return new InitResponse(source);
		}

		public InitResponse[] newArray(final int size) {
			return new InitResponse[size];
		}
	};
}
