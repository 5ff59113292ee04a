/*
 * Holds an id, a list number and a Product, and writes them to and reads them from an Android
 * Parcel. CREATOR passes each read to the protected Parcel constructor.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WishListItem implements Parcelable {
    private Long id;
    private Product product;
    private int listId;

    public Long getId() {
        return id;
    }

    public Product getProduct() {
        return product;
    }

    public int getListId() {
        return listId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the boxed id so that a null id comes back as null. The constructor below
        // must read id, listId and product in this same order.
        dest.writeValue(this.id);
        dest.writeInt(this.listId);
        dest.writeParcelable(this.product, flags);
    }

    public WishListItem() {
    }

    protected WishListItem(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.listId = in.readInt();
        this.product = in.readParcelable(Product.class.getClassLoader());
    }

    public static final Parcelable.Creator<WishListItem> CREATOR = new WishListItemCreator();
}
