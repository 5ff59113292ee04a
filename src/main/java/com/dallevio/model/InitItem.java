/*
 * Carries one feed entry whose payload sits in public fields: a type string and optional ad,
 * product, banner, countdown, offer, category and placeholder objects, plus actions and a
 * favorite-button flag. It is parceled field by field so it can travel inside InitContainer.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class InitItem implements Parcelable {
    public static final Creator<InitItem> CREATOR = new Creator<InitItem>() {
        @Override
        public final InitItem createFromParcel(Parcel in) {
            return new InitItem(in);
        }

        @Override
        public final InitItem[] newArray(int size) {
            return new InitItem[size];
        }
    };
    public Ad ad;
    public String type;
    public Product product;
    public Banner banner;
    public CountDown countdown;
    public String tagToGa;
    public Offer offer;
    public Category category;
    public InitPlaceholder placeholder;
    public List<Action> actions;
    public boolean showFavoriteButton;

    public InitItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.ad, flags);
        dest.writeString(this.type);
        dest.writeParcelable(this.product, flags);
        dest.writeParcelable(this.banner, flags);
        dest.writeParcelable(this.countdown, flags);
        dest.writeString(this.tagToGa);
        dest.writeParcelable(this.offer, flags);
        dest.writeParcelable(this.category, flags);
        dest.writeParcelable(this.placeholder, flags);
        dest.writeTypedList(this.actions);
        // The boolean is sent as one byte, 1 or 0.
        dest.writeByte(this.showFavoriteButton ? (byte) 1 : (byte) 0);
    }

    protected InitItem(Parcel in) {
        // Each field is read in exactly the order writeToParcel wrote it, using that type's class
        // loader for nested objects.
        this.ad = in.readParcelable(Ad.class.getClassLoader());
        this.type = in.readString();
        this.product = in.readParcelable(Product.class.getClassLoader());
        this.banner = in.readParcelable(Banner.class.getClassLoader());
        this.countdown = in.readParcelable(CountDown.class.getClassLoader());
        this.tagToGa = in.readString();
        this.offer = in.readParcelable(Offer.class.getClassLoader());
        this.category = in.readParcelable(Category.class.getClassLoader());
        this.placeholder = in.readParcelable(InitPlaceholder.class.getClassLoader());
        // Actions come back as an ArrayList built with the Action creator.
        this.actions = in.createTypedArrayList(Action.CREATOR);
        this.showFavoriteButton = in.readByte() != 0;
    }
}
