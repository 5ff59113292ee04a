/*
 * Reply of addWishList and updateWishList: one WishListItem on top of the BwsDetailedBase fields,
 * carried through a Parcel with the base fields first. The item is written with its class name and
 * read with the WishListItem class loader, so a null item comes back null.
 */
package com.dallevio.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallevio.model.BwsDetailedBase;
import com.dallevio.model.WishListItem;

public class WishListItemResponse extends BwsDetailedBase {

    private WishListItem item;

    public WishListItem getItem() {
        return item;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.item, flags);
    }

    public WishListItemResponse() {
    }

    protected WishListItemResponse(Parcel in) {
        super(in);
        this.item = in.readParcelable(WishListItem.class.getClassLoader());
    }

    public static final Parcelable.Creator<WishListItemResponse> CREATOR = new Parcelable.Creator<WishListItemResponse>() {
        @Override
        public WishListItemResponse createFromParcel(Parcel source) {
            return new WishListItemResponse(source);
        }

        @Override
        public WishListItemResponse[] newArray(int size) {
            return new WishListItemResponse[size];
        }
    };
}
