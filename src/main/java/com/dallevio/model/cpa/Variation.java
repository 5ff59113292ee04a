/*
 * Represents a product variation with a label, stock count, variation SKU, seller id and selected
 * flag; it is read-only apart from parcelling.
 */
package com.dallevio.model.cpa;

import android.os.Parcel;
import android.os.Parcelable;

public class Variation implements Parcelable {

	private String label;
	private int stock;
	private String variationSku;
	private long sellerId;
	private boolean selected;

	public String getLabel() {
		return label;
	}

	public int getStock() {
		return stock;
	}

	public String getVariationSku() {
		return variationSku;
	}

	public long getSellerId() {
		return sellerId;
	}

	public boolean isSelected() {
		return selected;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.label);
		dest.writeInt(this.stock);
		dest.writeString(this.variationSku);
		dest.writeLong(this.sellerId);
		dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
	}

	public Variation() {
	}

	/**
	 * Reads in the order writeToParcel wrote: string, int, string, long, byte. A mismatch in type
	 * or order corrupts every later field.
	 */
	protected Variation(Parcel in) {
		this.label = in.readString();
		this.stock = in.readInt();
		this.variationSku = in.readString();
		this.sellerId = in.readLong();
		this.selected = in.readByte() != 0;
	}

	public static final Parcelable.Creator<Variation> CREATOR = new VariationCreator();
}
