/*
 * Pairs a label with a list of SpecItem entries and copies both as a Parcelable.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.List;

/**
 * Representa um agrupador de informações sobre um item.
 */
public class SpecDetails implements Parcelable {

	private String label;
	private List<SpecItem> itens;

	public SpecDetails() {

	}

	/**
	 * Wraps the varargs array with Arrays.asList, so the list is fixed-size and backed by that
	 * array; add or remove throws UnsupportedOperationException. The Parcel constructor instead
	 * yields a resizable ArrayList.
	 */
	public SpecDetails(String label, SpecItem... itens) {
		super();
		this.label = label;
		this.itens = Arrays.asList(itens);
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public List<SpecItem> getItens() {
		return itens;
	}

	public void setItens(List<SpecItem> itens) {
		this.itens = itens;
	}

	public static final Creator<SpecDetails> CREATOR = new SpecDetailsCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.label);
		dest.writeTypedList(itens);
	}

	protected SpecDetails(Parcel in) {
		this.label = in.readString();
		this.itens = in.createTypedArrayList(SpecItem.CREATOR);
	}
}
