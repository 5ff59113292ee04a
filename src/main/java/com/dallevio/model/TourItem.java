/*
 * Holds one tour page: a type, an image, body text, a title, and colour strings for the
 * background, text and title. Copies them as a Parcelable.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TourItem implements Parcelable {

	private String type;
	private String image;
	private String text;
	private String title;
	private String background;
	private String textColor;
	private String titleColor;

	public String getType() {
		return type;
	}

	public String getImage() {
		return image;
	}

	public String getText() {
		return text;
	}

	public String getBackground() {
		return background;
	}

	public String getTextColor() {
		return textColor;
	}

	public String getTitle() {
		return title;
	}

	public String getTitleColor() {
		return titleColor;
	}

	public static final Creator<TourItem> CREATOR = new TourItemCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.type);
		dest.writeString(this.image);
		dest.writeString(this.text);
		dest.writeString(this.title);
		dest.writeString(this.background);
		dest.writeString(this.textColor);
		dest.writeString(this.titleColor);
	}

	public TourItem() {
	}

	/**
	 * All seven fields are strings, so a mismatch in order would not fail at read time. It would
	 * silently move values between fields, so this order must match writeToParcel exactly, with
	 * title fourth.
	 */
	protected TourItem(Parcel in) {
		this.type = in.readString();
		this.image = in.readString();
		this.text = in.readString();
		this.title = in.readString();
		this.background = in.readString();
		this.textColor = in.readString();
		this.titleColor = in.readString();
	}
}
