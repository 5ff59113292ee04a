/*
 * Holds a physical store's address, phone, owning seller, coordinates, distance and price offer,
 * and copies them as a Parcelable. writeToParcel and the Parcel constructor must keep the same
 * field order. getDistance turns the raw distance into a display string.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DecimalFormat;

public class Store implements Parcelable {

	private String streetName;
	private String number;
	private String neighborhood;
	private String zipCode;
	private String city;
	private String state;
	private String establishmentName;
	private String phone;
	private Seller seller;
	/**
	 * Boxed so the distance can be absent. It is parceled with writeValue, which keeps a null
	 * distinct from zero.
	 */
	private Double distance;
	private double latitude;
	private double longitude;
	private Price priceOffer;

	public String getStreetName() {
		return streetName;
	}

	public String getNumber() {
		return number;
	}

	public String getNeighborhood() {
		return neighborhood;
	}

	public String getZipCode() {
		return zipCode;
	}

	public String getCity() {
		return city;
	}

	public String getState() {
		return state;
	}

	public String getEstablishmentName() {
		return establishmentName;
	}

	public String getPhone() {
		return phone;
	}

	public Seller getSeller() {
		return seller;
	}

	/**
	 * Rounds to whole meters by flooring distance plus 0.5. It shows meters up to 999 and
	 * kilometres with at most one decimal above that. For example, 742.4 gives 742m, and 2344.8
	 * rounds to 2345, which formats 2.345 as 2.3km. The decimal separator follows the default
	 * locale, and a null distance throws on unboxing.
	 */
	public String getDistance() {
		long meters = (long) Math.floor(distance + 0.5);
		return meters <= 999 ? meters + "m" : new DecimalFormat("#.#").format(meters / 1000d)
				+ "km";
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public Price getPriceOffer() {
		return priceOffer;
	}

	public static final Creator<Store> CREATOR = new StoreCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.streetName);
		dest.writeString(this.number);
		dest.writeString(this.neighborhood);
		dest.writeString(this.zipCode);
		dest.writeString(this.city);
		dest.writeString(this.state);
		dest.writeString(this.establishmentName);
		dest.writeString(this.phone);
		dest.writeDouble(this.latitude);
		dest.writeDouble(this.longitude);
		dest.writeParcelable(this.seller, flags);
		dest.writeValue(this.distance);
		dest.writeParcelable(this.priceOffer, flags);
	}

	public Store() {
	}

	protected Store(Parcel in) {
		this.streetName = in.readString();
		this.number = in.readString();
		this.neighborhood = in.readString();
		this.zipCode = in.readString();
		this.city = in.readString();
		this.state = in.readString();
		this.establishmentName = in.readString();
		this.phone = in.readString();
		this.latitude = in.readDouble();
		this.longitude = in.readDouble();
		this.seller = in.readParcelable(Seller.class.getClassLoader());
		// readValue returns the boxed Double, or null if null was written, so the cast preserves
		// absence.
		this.distance = (Double) in.readValue(Double.class.getClassLoader());
		this.priceOffer = in.readParcelable(Price.class.getClassLoader());
	}
}
